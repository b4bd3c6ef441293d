/*
 * POST request for the plan list whose form body carries the login token kept in the fragment's
 * private shared preferences.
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

final class PlanRequest extends StringRequest {
    final PlanFragment fragment;

    PlanRequest(PlanFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // If reading the preferences throws, the body goes out with no token; a token that was
            // never stored is sent as an empty string.
            SharedPreferences shared = fragment.context.getSharedPreferences((fragment.context.getResources().getString(R.string.login_share_private)), Context.MODE_PRIVATE);
            String token = shared.getString("token", "");
            params.put("token", token);
        } catch (Exception ignored) {
        }
        return params;
    }
}
