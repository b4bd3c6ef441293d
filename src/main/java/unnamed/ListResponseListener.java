package unnamed;

import com.android.volley.Response;

final class ListResponseListener implements Response.Listener<String> {

    final FreeSmsFragment fragment;

    ListResponseListener(FreeSmsFragment ctx) {
        this.fragment = ctx;
    }

    public final void onResponse(String rs) {
        // Passes the raw response string to handleSmsInfoResponse, unparsed.
        this.fragment.handleSmsInfoResponse(rs);
    }
}
