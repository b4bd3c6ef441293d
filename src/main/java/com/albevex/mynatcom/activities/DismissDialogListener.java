package com.albevex.mynatcom.activities;

import android.view.View;

import unnamed.ConfirmDialog;

/**
 * Listener for when the user clicks the dismiss button in the deactivation dialog
 */
final class DismissDialogListener implements View.OnClickListener {

    private final DetailPlanActivity activity;
    private final ConfirmDialog dialog;

    DismissDialogListener(DetailPlanActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This only closes the dialog. No request is sent and the service stays as it was.
        dialog.dismiss();
    }

}
