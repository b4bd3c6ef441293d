/*
 * Volley success callback that hands each response body to the FreeSmsFragment it was created
 * with, doing nothing else itself.
 */
package unnamed;

import com.android.volley.Response;

final class SmsInfoResponseListener implements Response.Listener<String> {

    final FreeSmsFragment fragment;

    SmsInfoResponseListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(String response) {
        // Passes the raw response string to handleSmsInfoResponse, unparsed.
        this.fragment.handleSmsInfoResponse(response);
    }
}
