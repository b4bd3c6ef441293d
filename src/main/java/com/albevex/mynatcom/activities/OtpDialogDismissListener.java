package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Closes the update dialog. is_require 0 continues to the home screen; any other value closes the OTP activity.
 */
final class OtpDialogDismissListener implements View.OnClickListener {

    final OtpVerificationActivity activity;
    private final int isRequire;
    OtpDialogDismissListener(OtpVerificationActivity activity, int isRequire) {this.activity = activity; this.isRequire = isRequire;}

    @Override
    public final void onClick(View view) {
        activity.updateDialog.dismiss();

        if (isRequire == 0) {
            activity.navigateToHome();
        } else {
            activity.finish();
        }
    }
}
