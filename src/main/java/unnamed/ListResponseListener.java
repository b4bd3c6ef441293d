package unnamed;

import com.android.volley.Response;

final class ListResponseListener implements Response.Listener<String> {

    final FreeSmsFragment fragment;

    ListResponseListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(String response) {
        // Passes the raw response string to handleSmsInfoResponse, unparsed.
        this.fragment.handleSmsInfoResponse(response);
    }
}
