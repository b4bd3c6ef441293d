/*
 * Opens RegisterActivity from the login screen.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

final class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;
    LoginRegisterClickListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        // The static registrationDone flag is cleared before launch, so RegisterActivity does not
        // see a value left over from an earlier registration.
        RegisterActivity.registrationDone = false;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
