/*
 * Volley POST that fetches the quick amounts and the charge text. Its only form parameter is the
 * saved token.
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

final class QuickNumbersRequest extends StringRequest
{
    final IShareFragment owner;

    QuickNumbersRequest(IShareFragment owner, int method,
                      String url, Response.Listener listener,
                      Response.ErrorListener errorListener)
    {
        super(Request.Method.POST, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Volley calls this while building the body, so the token is read from the private preferences
     * at send time, not when the request is created. An absent token falls back to the getString
     * default, and if the read throws, an empty map is sent.
     */
    @Override
    protected final Map getParams()
    {
        Map params = new HashMap<>();

        try
        {
            SharedPreferences sharedPreferences = owner.context.getSharedPreferences(
                    owner.context.getResources().getString(R.string.login_share_private),
                    Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("token", "");

            params.put("token", token);
        }
        catch (Exception ignored) {}

        return params;
    }
}
