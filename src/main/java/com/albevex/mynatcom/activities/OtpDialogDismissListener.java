package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Closes the update dialog. Mode 0 continues to the home screen; any other mode closes the OTP activity.
 */
final class OtpDialogDismissListener implements View.OnClickListener {

    final OtpVerificationActivity activity;
    private final int mode;
    OtpDialogDismissListener(OtpVerificationActivity activity, int mode) {this.activity = activity; this.mode = mode;}

    @Override
    public final void onClick(View view) {
        activity.updateDialog.dismiss();

        if (mode == 0) {
            activity.navigateToHome();
        } else {
            activity.finish();
        }
    }
}
