/*
 * Submit handler for the OTP screen that reads the typed code and either warns the user or starts
 * verification.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class OtpSubmitClickListener implements View.OnClickListener {

    final OtpVerificationActivity activity;
    OtpSubmitClickListener(OtpVerificationActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        final String otp = activity.otpInput.getText().toString();
        // Blank or whitespace-only input shows the not-entered toast, and otherwise the untrimmed
        // text is sent, so " 123 " keeps its spaces.
        if (otp == null || otp.trim().equalsIgnoreCase("")) {
            AppUtils.showToast(activity.context, activity.context.getResources().getString(R.string.text_not_enter_otp));
        } else {
            OtpVerificationActivity.verifyOtp(activity, otp);
        }
    }
}
