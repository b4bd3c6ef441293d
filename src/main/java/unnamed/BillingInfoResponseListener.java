/*
 * Volley success callback that passes the raw response string unchanged to the owning
 * BillingFragment's handleBillingInfoResponse.
 */
package unnamed;

import com.android.volley.Response;

final class BillingInfoResponseListener implements Response.Listener<String> {
	
	final BillingFragment owner;
	
	BillingInfoResponseListener(BillingFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onResponse(String response) {
		
		owner.handleBillingInfoResponse(response);
	}
}
