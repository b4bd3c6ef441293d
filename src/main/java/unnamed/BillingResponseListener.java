/*
 * Handles the reply to a billing date-range search: on code "000000" it passes the data array to
 * showItems, and otherwise it routes a message to showErrorMessage, whose refresh flag picks a
 * toast over the inline error. Code "000006" instead shows the server message in a dialog the user
 * cannot cancel.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BillingResponseListener implements Response.Listener {

    final BillingFragment fragment;
    private final boolean refresh;

    BillingResponseListener(final BillingFragment fragment, final boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(final Object response) {
        final String resultStr = (String) response;
        try {
            if (0 != resultStr.compareTo("")) {
                final JSONObject json = new JSONObject(resultStr);
                // message is read before the code, so a reply without it falls to the catch and
                // shows the retry text even when the code is "000000".
                final String message = json.getString("message");
                final String code = json.getString("errorCode");
                if (code.equals("000000")) {
                    // A missing or null data field counts as no result and is always shown inline,
                    // even for a refresh.
                    if (!json.has("data") || json.isNull("data")) {
                        fragment.showErrorMessage(fragment.context.getResources().getString(R.string.no_result), false);
                    } else {
                        final JSONArray records = json.getJSONArray("data");
                        fragment.showItems(records);
                    }
                } else if (code.equals("000006")) {
                    AppUtils.showNonCancelableDialog(fragment.context, json.getString("message"));
                } else {
                    fragment.showErrorMessage(message, refresh);
                }
            } else {
                // An empty body is treated like a failed request.
                fragment.showErrorMessage(fragment.context.getResources().getString(R.string.error_retry), refresh);
            }
        } catch (Exception e) {
            fragment.showErrorMessage(fragment.context.getResources().getString(R.string.error_retry), refresh);
        }
    }
}
