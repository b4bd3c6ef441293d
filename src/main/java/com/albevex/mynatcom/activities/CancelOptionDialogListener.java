package com.albevex.mynatcom.activities;

import android.view.View;

import unnamed.EditDialog;

/**
 * Listener for when the user clicks the cancel button in the option dialog
 */
final class CancelOptionDialogListener implements View.OnClickListener {

    private final DetailPlanActivity activity;
    private final EditDialog dialog;

    CancelOptionDialogListener(DetailPlanActivity activity, EditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This only closes the dialog. Any text typed into it is discarded and nothing is
        // activated.
        dialog.dismiss();
    }

}
