package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Closes the OTP dialog. Mode 0 resends the OTP; any other mode closes the OTP activity.
 */
final class OtpDialogDismissListener implements View.OnClickListener {

    final OtpVerificationActivity activity;
    private final int mode;
    OtpDialogDismissListener(OtpVerificationActivity activity, int mode) {this.activity = activity; this.mode = mode;}

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();

        if (mode == 0) {
            activity.resendOtpOnFailure();
        } else {
            activity.finish();
        }
    }
}
