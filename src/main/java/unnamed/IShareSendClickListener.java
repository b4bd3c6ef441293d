/*
 * Checks the send form and starts the first transfer round.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class IShareSendClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    IShareSendClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // Each field is rejected when it is empty after trimming, so "   " counts as empty. Focus
        // moves to the first missing field and nothing is sent.
        if (owner.phoneInput.getText() == null || owner.phoneInput.getText().toString().trim().length() == 0)
        {
            AppUtils.showToast(owner.context,
                    owner.context.getResources().getString(R.string.text_not_enter_phone_number));
            owner.phoneInput.requestFocus();
            return;
        }
        if (owner.amountInput.getText() == null || owner.amountInput.getText().toString().trim().length() == 0)
        {
            AppUtils.showToast(owner.context,
                    owner.context.getResources().getString(R.string.text_not_enter_amount));
            owner.amountInput.requestFocus();
            return;
        }
        String msisdn = owner.phoneInput.getText().toString().trim();
        String amount = owner.amountInput.getText().toString().trim();
        // A null otp makes this the first round. TransferResponseListener then asks for the code,
        // and OtpConfirmClickListener sends again with it.
        owner.sendTopup(msisdn, amount, null);
    }
}
