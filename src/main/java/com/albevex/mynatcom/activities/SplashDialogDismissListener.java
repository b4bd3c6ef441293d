package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Listener for when the user clicks a button in the update dialog:
 * mode 0 continues to the home screen, any other mode closes the activity
 */
final class SplashDialogDismissListener implements View.OnClickListener {

    private final int mode;

    private final SplashActivity activity;

    SplashDialogDismissListener(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so its window is not left attached to an activity that is
        // about to finish or move on.
        activity.updateDialog.dismiss();
        if (mode == 0)
            activity.openHomeActivity();
        else
            activity.finish();
    }

}
