/*
 * Picasso load callback for RegisterActivity's captcha image, in which success and failure both
 * hide the spinner and show the image view.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.squareup.picasso.Callback;

final class PicassoImageCallback implements Callback {

    final RegisterActivity activity;
    PicassoImageCallback(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onSuccess() {
        activity.captchaProgress.setVisibility(View.GONE);
        activity.captchaImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        // Failure takes the same path as success, so the spinner never stays up after a load ends.
        activity.captchaProgress.setVisibility(View.GONE);
        activity.captchaImage.setVisibility(View.VISIBLE);
    }
}
