/*
 * Volley error callback for the request sent by sendCallIShareMeRequest: it closes the progress
 * dialog that method opened and shows a generic error toast, ignoring the error details.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class CallIShareMeErrorListener implements Response.ErrorListener {
	
	final CallMeFragment owner;
	
	CallIShareMeErrorListener(CallMeFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		
		owner.showProgress(false, "");
		AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.error));
	}
}
