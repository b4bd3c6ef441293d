/*
 * A Volley string request that always goes out as POST. It carries one form field, token, read
 * from the app's private login preferences through the owner's context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class AirtimeTokenRequest extends StringRequest
{
    final CreditMeFragment owner;

    AirtimeTokenRequest(CreditMeFragment owner, int method, String url, Response.Listener
            responseListener, Response.ErrorListener errorListener)
    {
        super(Method.POST, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected final Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();

        // If reading the preferences throws, the empty catch leaves the map empty and the request
        // is sent without a token field.
        try
        {
            String shareName = owner.context.getResources().getString(R.string.login_share_private);
            SharedPreferences prefs = owner.context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // When no token is stored, the empty-string default is sent as the value.
            String token = prefs.getString("token", "");
            params.put("token", token);
        }
        catch(Exception e)
        {

        }

        return params;
    }
}
