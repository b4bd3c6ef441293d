/*
 * Opens AdditionalInfomationActivity from the registration screen, using the app's enter and exit
 * animations.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

final class RegisterAdditionalInfoClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    RegisterAdditionalInfoClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AdditionalInfomationActivity.class);
        // The int extra "type" is set to 1 for the opened screen to read, and its meaning is
        // decided there.
        intent.putExtra("type", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
