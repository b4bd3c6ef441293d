package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Closes the login update dialog. is_require 0 goes on to the home screen; any other value
 * closes the login activity.
 */
final class LoginDialogDismissListener implements View.OnClickListener {

    final LoginActivity activity;
    private final int isRequire;
    LoginDialogDismissListener(LoginActivity activity, int isRequire) {this.activity = activity; this.isRequire = isRequire;}

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the activity may finish, so it is not left attached to a
        // closing window.
        activity.updateDialog.dismiss();

        if (isRequire == 0) {
            activity.openHome();
        } else {
            activity.finish();
        }
    }
}
