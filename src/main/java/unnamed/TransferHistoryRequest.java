/*
 * A Volley string request that posts the transfer history query as form parameters. These are the
 * stored login token, the two date strings as typed in the fields, and the transfer type when one
 * is selected. The parameters are built in getParams, which Volley calls when it builds the
 * request body, so the type is read from the fragment then, not at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class TransferHistoryRequest extends StringRequest {

    private final String endDate;
    private final String startDate;
    private final TransferHistoryFragment fragment;

    TransferHistoryRequest(TransferHistoryFragment fragment, int method, String transferHistoryUrl, Response.Listener<String> transferSuccessListener, Response.ErrorListener transferErrorListener, String start, String end) {
        super(method, transferHistoryUrl, transferSuccessListener, transferErrorListener);

        this.fragment=fragment;
        startDate=start;
        endDate=end;
    }


    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params=new HashMap<>();

        try {

            // The token is read from a private preferences file whose name comes from a string
            // resource; a missing token is sent as an empty string.
            SharedPreferences sharedPreferences = fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String token=sharedPreferences.getString("token", "");
            params.put("token", token);


            params.put("start_date", startDate);
            params.put("end_date", endDate);

            if(fragment.transferType!=null) {

                params.put("type_transfer", fragment.transferType);
            }
        }

        catch (Exception ex) {
            //To ignore
        }

        return params;
    }
}
