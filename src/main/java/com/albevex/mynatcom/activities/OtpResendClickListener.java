/*
 * Resend button handler that asks OtpVerificationActivity to request a new code for the msisdn
 * stored on the activity.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class OtpResendClickListener implements View.OnClickListener {

    final OtpVerificationActivity activity;
    OtpResendClickListener(OtpVerificationActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        OtpVerificationActivity.resendOtp(activity, activity.msisdn);
    }
}
