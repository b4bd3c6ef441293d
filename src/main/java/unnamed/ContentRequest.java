/*
 * Posts the saved login token and the fragment's type argument for the information page. A failure
 * reading the token only drops that parameter; type is sent as a decimal string, so an argument of
 * 2 goes out as "2".
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class ContentRequest extends StringRequest {

    final InformationFragment fragment;

    ContentRequest(final InformationFragment fragment, final int method, final String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map getParams() {
        final Map params = new HashMap();
        try {
            params.put("token", fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
        } catch (final Exception e) {
        }
        params.put("type", Integer.toString(fragment.getArguments().getInt("type")));
        return params;
    }
}
