package unnamed;

import com.android.volley.Response;

final class ReplyResponseListener implements Response.Listener<String> {

    final FreeSmsFragment fragment;

    ReplyResponseListener(FreeSmsFragment ctx) {
        this.fragment = ctx;
    }

    /**
     * Hides progress before handling the reply, so the dialog closes even if handling throws.
     */
    public final void onResponse(String rs) {
        this.fragment.showProgress(false, "");
        this.fragment.handleSendResponse(rs);
    }
}
