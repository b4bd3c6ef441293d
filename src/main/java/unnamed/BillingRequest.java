/*
 * Volley string request that posts the saved login token as a form parameter. The token comes from
 * the private shared preferences file named by a string resource and defaults to an empty string;
 * any exception while reading it yields an empty parameter map.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class BillingRequest extends StringRequest {

    final BillingFragment fragment;

    BillingRequest(final BillingFragment fragment, final int method, final String baseUrl, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(Method.POST, baseUrl, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map getParams() {
        final Map params = new HashMap<>();
        try {
            params.put("token", fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
        } catch (Exception ignored) {}
        return params;
    }
}
