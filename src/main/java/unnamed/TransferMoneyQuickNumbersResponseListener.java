/*
 * Parses the reply that carries the quick amounts and routes it by its errorCode.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class TransferMoneyQuickNumbersResponseListener implements Response.Listener<String> {
    final TransferMoneyFragment fragment;

    TransferMoneyQuickNumbersResponseListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // An empty reply matches no branch and changes nothing on screen.
            if (response.compareTo("") != 0) {
                JSONObject jsonObject = new JSONObject(response);
                String errorCode = jsonObject.getString("errorCode");
                // "000000" passes the data object to showQuickNumbers, "000006" opens a dialog the
                // user cannot cancel, and any other code shows the server's message as the error
                // text.
                if (errorCode.equals("000000")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    fragment.showQuickNumbers(dataObject);
                } else if (errorCode.equals("000006")) {
                    AppUtils.showNonCancelableDialog(fragment.context, jsonObject.getString("message"));
                } else {
                    fragment.showError(jsonObject.getString("message"));
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a missing errorCode, message or data key, lands here and shows
            // the generic error instead.
            fragment.showError(fragment.context.getResources().getString(R.string.error));
        }
    }
}
