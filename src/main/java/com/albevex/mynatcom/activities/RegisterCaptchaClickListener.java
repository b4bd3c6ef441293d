/*
 * OK button of the captcha dialog shown during registration, which checks the entry and sends the
 * captcha confirm request for the msisdn given at construction.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import unnamed.ResetPasswordDialog;

final class RegisterCaptchaClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    private final ResetPasswordDialog captchaDialog;
    private final String msisdn;
    RegisterCaptchaClickListener(RegisterActivity activity, ResetPasswordDialog captchaDialog, String msisdn) {this.activity = activity; this.captchaDialog = captchaDialog; this.msisdn = msisdn;}

    @Override
    public final void onClick(View view) {
        final String captcha = captchaDialog.getInputText();

        // Null or empty input shows the not-entered toast and leaves the dialog open, and only
        // exact emptiness is checked, so an entry of spaces passes.
        if (captcha == null || captcha.equals("")) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.text_not_enter_capchar));
        } else {
            // The session id is taken from the dialog before it is dismissed and is sent along
            // with the captcha answer.
            final String sessionId = captchaDialog.getSessionId();
            captchaDialog.dismiss();

            RegisterActivity.sendRegisterConfirm(activity, msisdn, sessionId, captcha);
        }
    }
}
