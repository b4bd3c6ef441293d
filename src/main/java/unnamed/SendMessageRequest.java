/*
 * Builds the send-SMS POST with three form fields: the stored token, the recipient as
 * "msisdn_receive" and the text as "message". Volley calls getParams when it builds the form body
 * and URL-encodes each value.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class SendMessageRequest extends StringRequest {

    final FreeSmsFragment fragment;
    private final String message;
    private final String msisdn;

    SendMessageRequest(FreeSmsFragment freeSmsFragment, int method, String url, Listener<String> responseListener, ErrorListener errorListener, String msisdn, String message) {
        // Always POST; the method argument is ignored.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.fragment = freeSmsFragment;
        this.msisdn = msisdn;
        this.message = message;
    }

    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        try {
            // All three puts share one try, so if the token lookup throws, the recipient and text
            // are left out too and the body is empty.
            params.put("token", this.fragment.context.getSharedPreferences(this.fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
            params.put("msisdn_receive", this.msisdn);
            params.put("message", this.message);
        } catch (Exception e) {
        }
        return params;
    }
}
