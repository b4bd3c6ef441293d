package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Tapping the renew icon loads a new captcha.
 */
final class RegisterRenewCaptchaClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    RegisterRenewCaptchaClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        activity.loadCaptcha();
    }
}
