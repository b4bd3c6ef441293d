/*
 * Button handler for the non-cancelable dialog from AppUtils. It dismisses the dialog and then
 * leaves the current screen: it goes to login when shown on HomeActivity and back to HomeActivity
 * otherwise.
 */
package com.albevex.mynatcom.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.LoginActivity;

import unnamed.MessageDialog;

final class LogoutDialogListener implements View.OnClickListener {

    private final MessageDialog dialog;
    private final Context context;

    LogoutDialogListener(MessageDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // From HomeActivity, shouldFinish is cleared before login starts, and the home screen then
        // finishes.
        if (context instanceof HomeActivity) {
            Intent intentLogin = new Intent(context, LoginActivity.class);
            LoginActivity.shouldFinish = false;
            context.startActivity(intentLogin);
            ((HomeActivity) context).finish();
        } else {
            Intent intentHome = new Intent(context, HomeActivity.class);
            // CLEAR_TOP removes activities above an existing HomeActivity in the task, and the
            // EXIT extra travels with the intent for HomeActivity to read.
            intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentHome.putExtra("EXIT", true);

            context.startActivity(intentHome);
        }
    }

}
