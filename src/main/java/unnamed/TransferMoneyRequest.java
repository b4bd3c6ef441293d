/*
 * POST request that carries one transfer. Its values are fixed at construction and sent as form
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class TransferMoneyRequest extends StringRequest {
    final TransferMoneyFragment fragment;
    /**
     * The recipient's number, sent as benmsisdn.
     */
    private final String recipient;
    private final String amount;
    private final String pin;
    private final String type;

    TransferMoneyRequest(TransferMoneyFragment fragment, int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener, String recipient, String amount, String pin, String type) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
        this.recipient = recipient;
        this.amount = amount;
        this.pin = pin;
        this.type = type;
    }

    @Override
    protected final Map<String, String> getParams() {
        // Volley calls this when it builds the body, so the token is read from the login
        // preferences at that point, while the other four values come from the constructor. A
        // missing token goes as an empty string. An exception keeps only the entries put before
        // it, so a failure while reading the preferences sends no parameters at all.
        Map<String, String> params = new HashMap<>();
        try {
            String tokenShare = fragment.context.getResources().getString(R.string.login_share_private);
            SharedPreferences loginPrefs = fragment.context.getSharedPreferences(tokenShare, Context.MODE_PRIVATE);
            String token = loginPrefs.getString("token", "");
            params.put("token", token);
            params.put("benmsisdn", recipient);
            params.put("amount", amount);
            params.put("pin", pin);
            params.put("type", type);
        } catch (Exception ignored) {}
        return params;
    }
}
