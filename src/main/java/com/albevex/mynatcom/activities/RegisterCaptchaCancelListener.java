/*
 * Cancel button of the captcha dialog, which only dismisses the dialog, so no confirm request is
 * sent.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import unnamed.ResetPasswordDialog;

final class RegisterCaptchaCancelListener implements View.OnClickListener {

    final RegisterActivity activity;
    private final ResetPasswordDialog captchaDialog;
    RegisterCaptchaCancelListener(RegisterActivity activity, ResetPasswordDialog captchaDialog) {this.activity = activity; this.captchaDialog = captchaDialog;}

    @Override
    public final void onClick(View v) {
        captchaDialog.dismiss();
    }
}
