/*
 * Shows the result of a transfer request.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class TransferMoneyResponseListener implements Response.Listener<String> {
    final TransferMoneyFragment fragment;

    TransferMoneyResponseListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        // Hiding the progress first covers every outcome below, including an empty reply and a
        // parse failure.
        fragment.showProgress(false, "");
        try {
            if (response.compareTo("") != 0) {
                JSONObject jsonObject = new JSONObject(response);
                // The message is read before errorCode, so a reply without it goes to the catch
                // and shows the generic error whatever its code.
                String message = jsonObject.getString("message");
                String errorCode = jsonObject.getString("errorCode");
                // Success shows the server's message in a dialog titled with the transfer-detail
                // text, "000006" uses a dialog that cannot be cancelled, and any other code shows
                // the message as a toast.
                if (errorCode.equals("000000")) {
                    String title = fragment.context.getResources().getString(R.string.text_transfer_detail);
                    AppUtils.showMessageDialog(fragment.context, title, message);
                } else if (errorCode.equals("000006")) {
                    AppUtils.showNonCancelableDialog(fragment.context, jsonObject.getString("message"));
                } else {
                    AppUtils.showToast(fragment.context, message);
                }
            } else {
                AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.error));
            }
        } catch (Exception e) {
            AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.error));
        }
    }
}
