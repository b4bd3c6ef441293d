/*
 * Parses the server's JSON reply, whose message and errorCode fields are both required. Code
 * "000000" with a non-null data block goes to showTransfers, and with no data it shows the
 * no-result message. Code "000006" shows the server message in a dialog. Any other code shows the
 * server message through showMessage. An empty body, or any exception while parsing or showing,
 * ends in the generic error message.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class TransferSuccessListener implements Response.Listener {

    private final TransferHistoryFragment fragment;
    private final boolean loadMore;
    private final boolean refreshing;

    TransferSuccessListener(TransferHistoryFragment fragment, boolean loadMore, boolean refreshing) {

        this.fragment=fragment;
        this.loadMore=loadMore;
        this.refreshing=refreshing;
    }

    @Override
    public void onResponse(Object response) {

        // The cast holds because the request is a StringRequest.
        String result=(String)response;

        try {
            if(result.compareTo("")==0)
            {
                fragment.showMessage(fragment.context.getResources().getString(R.string.error), loadMore, refreshing);
            }
            else {
                JSONObject resultObj = new JSONObject(result);
                String message = resultObj.getString("message");
                String errorCode = resultObj.getString("errorCode");

                if (errorCode.equals("000000")) {
                    if (resultObj.has("data") && (!resultObj.isNull("data")))
                    {
                        JSONObject data = resultObj.getJSONObject("data");
                        fragment.showTransfers(data, loadMore);
                    }

                    else
                    {
                        // Refreshing is passed as false here, so during a refresh an empty result
                        // still shows in the full error text rather than as a toast.
                        fragment.showMessage(fragment.context.getResources().getString(R.string.no_result), loadMore, false);
                    }

                }

                else if (errorCode.equals("000006")) {

                    AppUtils.showNonCancelableDialog(fragment.context, resultObj.getString("message"));
                }

                else {
                    fragment.showMessage(message, loadMore, refreshing);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            fragment.showMessage(fragment.context.getResources().getString(R.string.error), loadMore, refreshing);

        }
    }
}
