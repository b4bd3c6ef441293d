/*
 * Confirm listener for the logout dialog: it closes the dialog it was given and then calls the
 * activity's logout.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import unnamed.ConfirmDialog;

final class HomeLogoutConfirmListener implements View.OnClickListener{
    final HomeActivity activity;
    private final ConfirmDialog dialog;

    HomeLogoutConfirmListener(final HomeActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the dialog is closed before logout begins.
        dialog.dismiss();
        activity.logout();
    }
}
