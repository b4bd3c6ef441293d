/*
 * Asks the activity for a fresh captcha on each click, with no connectivity check before the call.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Listener that requests a new captcha
 */
final class ForgotPwRenewCaptchaClickListener implements View.OnClickListener {

    private final ForgotPwActivity activity;

    ForgotPwRenewCaptchaClickListener(ForgotPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestCaptcha();
    }

}
