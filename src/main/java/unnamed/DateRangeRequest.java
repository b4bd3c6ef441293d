/*
 * Volley string request that posts the login token together with the start and end dates exactly
 * as typed in the fields, in MM/dd/yyyy form.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class DateRangeRequest extends StringRequest {

    final BillingFragment fragment;
    private final String startDate;
    private final String endDate;

    DateRangeRequest(final BillingFragment fragment, final int method, final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final String startDate, final String endDate) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected final Map getParams() {
        final Map params = new HashMap<>();
        // All three puts share one try, so if reading the token throws, neither date is sent and
        // the map goes out empty.
        try {
            params.put("token", fragment.context.getSharedPreferences(fragment.context.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("token", ""));
            params.put("start_date", startDate);
            params.put("end_date", endDate);
        } catch (Exception ignored) {}
        return params;
    }
}
