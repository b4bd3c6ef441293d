/*
 * Handles a failed request that ran behind the progress dialog. It closes the dialog first, then
 * shows the generic error toast, leaving the other views as they were.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class ErrorToastListener implements Response.ErrorListener {

    final FreeSmsFragment fragment;

    ErrorToastListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onErrorResponse(VolleyError error) {
        this.fragment.showProgress(false, "");
        AppUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.error));
    }
}
