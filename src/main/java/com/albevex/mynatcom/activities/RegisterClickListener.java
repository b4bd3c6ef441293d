package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Starts registration on tap.
 */
final class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    RegisterClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        activity.loadCaptcha();
    }
}
