/*
 * Turns any Volley failure, whether a timeout, a connection error or a server error, into the
 * fragment's error display with the error_retry text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class ErrorRetryListener implements Response.ErrorListener {

    final FreeSmsFragment fragment;

    ErrorRetryListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onErrorResponse(VolleyError error) {
        this.fragment.showError(this.fragment.context.getResources().getString(R.string.error_retry));
    }
}
