/*
 * Click listener for a confirm dialog on the home screen that only closes that dialog and takes no
 * further action.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import unnamed.ConfirmDialog;

final class HomeDialogDismissListener implements View.OnClickListener {
    final HomeActivity activity;
    private final ConfirmDialog dialog;

    HomeDialogDismissListener(final HomeActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
       dialog.dismiss();
    }
}
