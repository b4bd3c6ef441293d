/*
 * Checks the send form before calling sendSms, testing the phone field first and then the message,
 * each after trimming. The first empty field gets a toast and the focus, so with both fields empty
 * only the phone toast appears.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class SendClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    SendClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (this.fragment.phoneEdit.getText() != null && this.fragment.phoneEdit.getText().toString().trim().length() != 0) {
            if (this.fragment.msgEdit.getText() == null || this.fragment.msgEdit.getText().toString().trim().length() == 0) {
                AppUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.text_not_enter_msg));
                this.fragment.msgEdit.requestFocus();
                return;
            }
            // Both values are sent trimmed, so " 0912 " is sent as "0912".
            this.fragment.sendSms(this.fragment.phoneEdit.getText().toString().trim(), this.fragment.msgEdit.getText().toString().trim());
            return;
        }
        AppUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.text_not_enter_phone_number));
        this.fragment.phoneEdit.requestFocus();
    }
}
