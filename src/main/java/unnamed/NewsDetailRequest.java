/*
 * Posts to the given article URL with a single token form field taken from the app's private login
 * preferences. It reads them through the fragment's context when Volley asks for the body.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class NewsDetailRequest extends StringRequest
{
    final NewsDetailFragment fragment;

    NewsDetailRequest(NewsDetailFragment fragment, int method, String url,
                             Response.Listener responseListener,
                             Response.ErrorListener errorListener)
    {
        super(Method.POST, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();

        // If reading the preferences throws, the empty map is sent; a missing token key gives an
        // empty-string value.
        try
        {
            String shareName = fragment.context.getResources().getString(R.string.login_share_private);
            SharedPreferences prefs = fragment.context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            String token = prefs.getString("token", "");
            params.put("token", token);
        }
        catch(Exception e)
        {

        }

        return params;
    }
}
