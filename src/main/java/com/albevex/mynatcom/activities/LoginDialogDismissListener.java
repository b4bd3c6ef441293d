package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Closes the login update dialog. Mode 0 goes on to the home screen; any other mode closes the
 * login activity.
 */
final class LoginDialogDismissListener implements View.OnClickListener {

    final LoginActivity activity;
    private final int mode;
    LoginDialogDismissListener(LoginActivity activity, int mode) {this.activity = activity; this.mode = mode;}

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the activity may finish, so it is not left attached to a
        // closing window.
        activity.updateDialog.dismiss();

        if (mode == 0) {
            activity.openHome();
        } else {
            activity.finish();
        }
    }
}
