/*
 * Closes the progress dialog first, then hands the raw reply body, unparsed, to
 * handleSendResponse.
 */
package unnamed;

import com.android.volley.Response;

final class ReplyResponseListener implements Response.Listener<String> {

    final FreeSmsFragment fragment;

    ReplyResponseListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(String response) {
        this.fragment.showProgress(false, "");
        this.fragment.handleSendResponse(response);
    }
}
