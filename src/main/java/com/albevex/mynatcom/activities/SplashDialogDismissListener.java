package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Listener for when the user clicks a button in the update dialog:
 * is_require 0 continues to the home screen, any other value closes the activity
 */
final class SplashDialogDismissListener implements View.OnClickListener {

    private final int isRequire;

    private final SplashActivity activity;

    SplashDialogDismissListener(SplashActivity activity, int isRequire) {
        this.activity = activity;
        this.isRequire = isRequire;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so its window is not left attached to an activity that is
        // about to finish or move on.
        activity.updateDialog.dismiss();
        if (isRequire == 0)
            activity.openHomeActivity();
        else
            activity.finish();
    }

}
