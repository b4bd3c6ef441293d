/*
 * Builds a POST for FreeSmsFragment whose form body holds only the login token. Volley reads
 * getParams when it builds the body.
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

final class TokenStringRequest extends StringRequest {

    final FreeSmsFragment fragment;

    TokenStringRequest(FreeSmsFragment freeSmsFragment, int method, String url, Listener<String> responseListener, ErrorListener errorListener) {
        // Always POST; the method argument is ignored.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.fragment = freeSmsFragment;
    }

    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        try {
            // The token comes from the private preferences file named by login_share_private, or
            // "" when absent. If the lookup throws, the request goes out with no fields.
            params.put("token", this.fragment.context.getSharedPreferences(this.fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
        } catch (Exception e) {
        }
        return params;
    }
}
