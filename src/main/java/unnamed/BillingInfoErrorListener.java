/*
 * Volley error callback that ignores the error details and has the owning BillingFragment show its
 * retry error string instead.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class BillingInfoErrorListener implements Response.ErrorListener {
	
	final BillingFragment owner;
	
	BillingInfoErrorListener(BillingFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		
		owner.showErrorMessage(owner.context.getResources().getString(R.string.error_retry));
	}
}
