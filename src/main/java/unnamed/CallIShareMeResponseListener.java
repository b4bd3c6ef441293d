/*
 * Volley success callback that first dismisses the fragment's progress dialog, then passes the
 * response to handleCallIShareMeResponse.
 */
package unnamed;

import com.android.volley.Response;

final class CallIShareMeResponseListener implements Response.Listener<String> {
	
	final CallMeFragment owner;
	
	CallIShareMeResponseListener(CallMeFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onResponse(String response) {
		
		owner.showProgress(false, "");
		owner.handleCallIShareMeResponse(response);
	}
}
