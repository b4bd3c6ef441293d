/*
 * Picasso load callback for the forgot-password captcha image; on both success and failure it
 * hides the progress view and shows the image view, so the spinner never stays up.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.squareup.picasso.Callback;

final class ForgotPwCaptchaCallback implements Callback {
    final ForgotPwActivity activity;

    ForgotPwCaptchaCallback(final ForgotPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        activity.captchaProgress.setVisibility(View.GONE);
        activity.captchaImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess() {
        activity.captchaProgress.setVisibility(View.GONE);
        activity.captchaImage.setVisibility(View.VISIBLE);
    }
}
