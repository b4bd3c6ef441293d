/*
 * Sends the second transfer round with the code typed into the dialog.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class OtpConfirmClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    private final EditDialog dialog;

    OtpConfirmClickListener(IShareFragment owner, EditDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        String otp = dialog.getInputText();

        // An empty code keeps the dialog open and shows a toast.
        if (otp == null || otp.equals(""))
            AppUtils.showToast(owner.context,
                    owner.getResources().getString(R.string.text_not_enter_otp));
        else
        {
            dialog.dismiss();
            // The number and amount are read from the fields again now, so edits made while the
            // dialog was open are what gets sent.
            String msisdn = owner.phoneInput.getText().toString().trim();
            String amount = owner.amountInput.getText().toString().trim();
            owner.sendTopup(msisdn, amount, otp);
        }
    }
}
