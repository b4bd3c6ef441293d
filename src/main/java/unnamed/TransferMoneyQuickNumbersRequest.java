/*
 * POST request for the quick amounts. Its only form parameter is the login token.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class TransferMoneyQuickNumbersRequest extends StringRequest {
    final TransferMoneyFragment fragment;

    TransferMoneyQuickNumbersRequest(TransferMoneyFragment fragment, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Volley calls this when it builds the form body, so the token is read at send time. A missing
     * token is sent as an empty string, and if reading fails the map comes back empty and no token
     * is sent.
     */
    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            String tokenShare = fragment.context.getResources().getString(R.string.login_share_private);
            SharedPreferences loginPrefs = fragment.context.getSharedPreferences(tokenShare, Context.MODE_PRIVATE);
            String token = loginPrefs.getString("token", "");
            params.put("token", token);
        } catch (Exception ignored) {}
        return params;
    }
}
