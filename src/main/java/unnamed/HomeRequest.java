/*
 * Builds the home-page POST, whose only form field is the stored login token. Volley calls
 * getParams when it builds the body.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class HomeRequest extends StringRequest {

    final HomeFragment fragment;

    HomeRequest(HomeFragment homeFragment, int method, String url, Listener<String> responseListener, ErrorListener errorListener) {
        // Always POST; the method argument is ignored.
        super(Method.POST, url, responseListener, errorListener);
        this.fragment = homeFragment;
    }

    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        try {
            // The token comes from the private preferences file named by login_share_private, or
            // "" when absent. If the lookup throws, the map goes out empty.
            params.put("token", this.fragment.context.getSharedPreferences(this.fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
        } catch (Exception e) {
        }
        return params;
    }
}
