package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listener for the Update button of the update dialog: opens this app's store page and closes
 * the activity
 */
final class SplashUpdateConfirmListener implements View.OnClickListener {

    private final SplashActivity activity;

    SplashUpdateConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateDialog.dismiss();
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
