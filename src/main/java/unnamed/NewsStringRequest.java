/*
 * Volley POST request for a news page whose form body holds the saved login token, read when
 * Volley encodes the body from the private shared preferences file named by login_share_private.
 * An absent token is sent as an empty string, and an exception while reading still sends the
 * request with whatever was added so far.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class NewsStringRequest extends StringRequest {

    // Variables
    final NewsFragment fragment;

    NewsStringRequest(NewsFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            SharedPreferences sharedPref = fragment.context.getSharedPreferences(
                    fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            params.put("token", sharedPref.getString("token", ""));
        } catch (Exception ignored) {

        }

        return params;
    }
}
