/*
 * Opens ForgotPwActivity from the login screen, building the intent with LoginActivity's context.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

final class LoginForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;
    LoginForgotPasswordClickListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, ForgotPwActivity.class);
        activity.startActivity(intent);
        // Applies the app's enter and exit animations to this transition, and must run right after
        // startActivity to take effect.
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
