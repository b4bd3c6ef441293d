/*
 * Validates the password-reset form on submit: with a connection, it requires a phone number and
 * then a captcha, trimming both before passing them to submitForgotPassword.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Listener for reset request submission
 */
final class ForgotPwSubmitListener implements View.OnClickListener {

    private final ForgotPwActivity activity;

    ForgotPwSubmitListener(ForgotPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkAvailable(activity.context))
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_connection));
        else {
            String phone = activity.phoneInput.getText().toString();
            // Whitespace-only input counts as empty.
            if (phone != null && !phone.trim().equalsIgnoreCase("")) {
                String captcha = activity.captchaInput.getText().toString();
                // The captcha is checked only once the phone passes, so at most one field is
                // flagged per click.
                if (captcha != null && !captcha.trim().equalsIgnoreCase(""))
                    ForgotPwActivity.submitForgotPassword(activity, phone.trim(), captcha.trim());
                else {
                    // Focus moves to the missing field so the user can type straight into it, and
                    // the toast names what is missing.
                    activity.captchaInput.requestFocus();
                    AppUtils.showToast(activity.context, activity.context.getResources().getString(R.string.text_not_enter_capchar));
                }
            } else {
                activity.phoneInput.requestFocus();
                AppUtils.showToast(activity.context, activity.context.getResources().getString(R.string.text_not_enter_phone_number));
            }
        }
    }

}
