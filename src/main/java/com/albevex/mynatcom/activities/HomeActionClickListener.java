/*
 * Click listener that keeps the home activity and, on any click, passes it to the static
 * HomeActivity.showLogoutDialog.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Asks for confirmation before signing out (showLogoutDialog).
 */
final class HomeActionClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActionClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.showLogoutDialog(activity);
    }
}
