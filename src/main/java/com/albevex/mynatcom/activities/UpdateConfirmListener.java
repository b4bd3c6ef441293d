package com.albevex.mynatcom.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.ConfirmDialog;

/**
 * Listener for the Update button of the update dialog: opens this app's store page and closes
 * the activity. Splash and Login use it under their own names.
 */
class UpdateConfirmListener implements View.OnClickListener {

    private final Activity activity;
    private final ConfirmDialog updateDialog;

    UpdateConfirmListener(OtpVerificationActivity activity) {
        this(activity, activity.updateDialog);
    }

    UpdateConfirmListener(Activity activity, ConfirmDialog updateDialog) {
        this.activity = activity;
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        updateDialog.dismiss();
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            // No store app: open the store's web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        activity.finish();
    }

}
