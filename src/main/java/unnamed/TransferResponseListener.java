/*
 * Handles both transfer rounds and chooses between them by whether an otp was sent. In the first
 * round, success opens a code-entry dialog wired to OtpConfirmClickListener and
 * OtpCancelClickListener; in the second, success shows the server message in a detail dialog. Both
 * rounds show errorCode "000006" in a non-cancelable dialog, other codes as a toast of the
 * message, and an empty or unreadable reply as a generic error toast.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class TransferResponseListener implements Response.Listener
{
    final IShareFragment owner;

    /**
     * The same otp given to the request; null marks the first round.
     */
    private final String otp;

    TransferResponseListener(IShareFragment owner, String otp)
    {
        this.owner = owner;
        this.otp = otp;
    }

    @Override
    public final void onResponse(Object rawResponse)
    {
        String response = (String) rawResponse;
        // The progress dialog is closed before any branch runs, so neither the code dialog nor a
        // toast appears over it.
        owner.showProgress(false, "");

        if (otp == null)
        {
            try
            {
                if (response.compareTo("") != 0)
                {
                    JSONObject json = new JSONObject(response);
                    // Both keys are required: a missing one lands in the catch and gives the
                    // generic toast, even when the call succeeded.
                    String message = json.getString("message");
                    String errorCode = json.getString("errorCode");

                    if (errorCode.equals("000000"))
                    {
                        // Declared final and handed to both listeners, so either of them can
                        // dismiss this one dialog.
                        final EditDialog dialog = new EditDialog(owner.context,
                                owner.context.getResources().getString(R.string.text_ishare_confirm_otp),
                                owner.context.getResources().getString(R.string.text_verification_code), false);
                        // The confirm listener calls sendTopup with the code, and the reply comes
                        // back to a new instance of this class with otp set, taking the second
                        // branch.
                        dialog.setListeners(new OtpConfirmClickListener(owner, dialog),
                                new OtpCancelClickListener(owner, dialog));
                        dialog.show();
                    }
                    else
                    {
                        if (errorCode.equals("000006"))
                            AppUtils.showNonCancelableDialog(owner.context, json.getString("message"));
                        else
                            AppUtils.showToast(owner.context, message);
                    }
                }
                else
                    AppUtils.showToast(owner.context, owner.getResources().getString(R.string.error));
            }
            catch (Exception e)
            {
                AppUtils.showToast(owner.context, owner.getResources().getString(R.string.error));
            }
        }
        else
        {
            try
            {
                if (response.compareTo("") != 0)
                {
                    // Same parsing as the first round, but success now ends the flow and the form
                    // stays filled.
                    JSONObject json = new JSONObject(response);
                    String message = json.getString("message");
                    String errorCode = json.getString("errorCode");

                    if (errorCode.equals("000000"))
                    {
                        // The detail dialog shows the server's own message text as the result of
                        // the transfer.
                        AppUtils.showMessageDialog(owner.context,
                                owner.context.getResources().getString(R.string.text_ishare_detail),
                                message);
                    }
                    else
                    {
                        if (errorCode.equals("000006"))
                            AppUtils.showNonCancelableDialog(owner.context, json.getString("message"));
                        else
                            AppUtils.showToast(owner.context, message);
                    }
                }
                else
                    AppUtils.showToast(owner.context, owner.getResources().getString(R.string.error));
            }
            catch (Exception e)
            {
                AppUtils.showToast(owner.context, owner.getResources().getString(R.string.error));
            }
        }
    }
}
