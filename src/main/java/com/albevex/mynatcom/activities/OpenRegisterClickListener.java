/*
 * Leaves the welcome screen for registration, with the same transition and finish as the login
 * path.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

/**
 * Listener for when the user clicks the open register button
 */
final class OpenRegisterClickListener implements View.OnClickListener {

    private final WelcomeActivity activity;

    OpenRegisterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        // The static registrationDone flag is reset before RegisterActivity starts, so the new
        // screen begins with it false.
        RegisterActivity.registrationDone = false;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        activity.finish();
    }

}
