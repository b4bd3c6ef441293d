/*
 * Checks the transfer form and, once it is complete, queues a transfer request. Each missing field
 * instead gets a warning toast and the focus.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferMoneySendClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;

    TransferMoneySendClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Fields are checked in this order: phone, amount, type, password, and only the first gap
        // is reported. Blank or whitespace-only text counts as empty.
        if (fragment.phoneInput.getText() != null && !fragment.phoneInput.getText().toString().trim().isEmpty()) {
            if (fragment.amountInput.getText() != null && !fragment.amountInput.getText().toString().trim().isEmpty()) {
                // Spinner position 0 counts as no type chosen and blocks the send.
                if (fragment.typeSpinner.getSelectedItemPosition() == 0) {
                    String warningText = fragment.context.getResources().getString(R.string.text_not_select_type);
                    AppUtils.showToast(fragment.context, warningText);
                    fragment.typeSpinner.requestFocus();
                } else if (fragment.passwordInput.getText() != null && !fragment.passwordInput.getText().toString().trim().isEmpty()) {
                    // Trimmed values are sent, and the password goes as the request's pin
                    // parameter.
                    String phone = fragment.phoneInput.getText().toString().trim();
                    String amount = fragment.amountInput.getText().toString().trim();
                    String password = fragment.passwordInput.getText().toString().trim();

                    // Shown before the request is queued. TransferMoneyResponseListener and
                    // TransferMoneyErrorListener each dismiss it.
                    fragment.showProgress(true, fragment.getResources().getString(R.string.please_wait));

                    String type;
                    // Position 1 sends "magic" and every position past 1 sends "main_balance", so
                    // positions 2 and 3 would both give "main_balance".
                    if (fragment.typeSpinner.getSelectedItemPosition() == 1)
                        type = "magic";
                    else
                        type = "main_balance";
                    // Both types post to the same URL, and only the type parameter differs. The
                    // two listeners are built fresh for each request.
                    TransferMoneyRequest request = new TransferMoneyRequest(fragment, Request.Method.POST,
                            ApiUrls.wsTransferMagicUrl, new TransferMoneyResponseListener(fragment),
                            new TransferMoneyErrorListener(fragment), phone, amount, password, type);
                    // The request runs on the fragment's shared queue, and its reply comes back
                    // through the two listeners built just above.
                    fragment.requestQueue.add(request);
                } else {
                    String warningText = fragment.context.getResources().getString(R.string.text_not_enter_password);
                    AppUtils.showToast(fragment.context, warningText);
                    fragment.passwordInput.requestFocus();
                }
            } else {
                String warningText = fragment.context.getResources().getString(R.string.text_not_enter_amount);
                AppUtils.showToast(fragment.context, warningText);
                fragment.amountInput.requestFocus();
            }
        } else {
            String warningText = fragment.context.getResources().getString(R.string.text_not_enter_phone_number);
            AppUtils.showToast(fragment.context, warningText);
            fragment.phoneInput.requestFocus();
        }
    }
}
