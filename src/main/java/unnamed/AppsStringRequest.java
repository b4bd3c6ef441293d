/*
 * Volley POST request for the apps list whose form body carries the saved login token and a type
 * field. Volley calls getParams when it encodes the body, and the token is read then from the
 * private shared preferences file named by login_share_private.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class AppsStringRequest extends StringRequest {

    // Variables
    final AppsFragment fragment;

    AppsStringRequest(AppsFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            SharedPreferences sharedPref = fragment.context.getSharedPreferences(
                    fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            // An absent token is sent as an empty string; an exception while reading leaves the
            // map empty or partly filled, and the request is still sent with it.
            params.put("token", sharedPref.getString("token", ""));
            params.put("type", "1");
        } catch (Exception ignored) {

        }

        return params;
    }
}
