/*
 * Volley request that POSTs for account info. Its only form parameter is the token stored in the
 * login preferences; the fragment supplies the context and the listeners.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class UserDetailRequest extends StringRequest
{
    final UserDetailFragment fragment;

    UserDetailRequest(UserDetailFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(Method.POST, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    protected final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();
        try
        {
            // The preferences file name comes from a string resource, and a missing token becomes
            // the empty string. If anything here throws, the map stays empty and the request is
            // sent with no parameters.
            SharedPreferences preferences = fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String myToken = preferences.getString("token", "");
            params.put("token", myToken);
        }
        catch (Exception ignored) {}
        return params;
    }
}
