/*
 * Volley POST used for both transfer rounds. The form carries the token, the beneficiary number as
 * benmsisdn and the amount, plus otp in the second round.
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

final class TransferRequest extends StringRequest
{
    final IShareFragment owner;

    private final String beneficiaryMsisdn;

    private final String amount;

    /**
     * Null in the first round; only a non-null value adds the otp parameter.
     */
    private final String otp;

    TransferRequest(IShareFragment owner, int method,
                    String url, Response.Listener listener, Response.ErrorListener errorListener,
                    String beneficiaryMsisdn, String amount, String otp)
    {
        super(Request.Method.POST, url, listener, errorListener);
        this.owner = owner;
        this.beneficiaryMsisdn = beneficiaryMsisdn;
        this.amount = amount;
        this.otp = otp;
    }

    /**
     * Built when Volley sends the request. The token comes from the private preferences named by
     * login_share_private and falls back to the getString default when absent. If any step throws,
     * the map is sent as filled up to that point; e.g. it is empty when the preferences read
     * fails.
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
            params.put("benmsisdn", beneficiaryMsisdn);
            params.put("amount", amount);

            if (otp != null)
                params.put("otp", otp);
        }
        catch (Exception ignored) {}

        return params;
    }
}
