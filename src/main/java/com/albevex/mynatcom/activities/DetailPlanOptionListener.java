/*
 * Confirms the option dialog: it closes, and if the user typed anything, the plan's package type
 * is registered with that input as the parameter.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.models.ServicePackage;

import unnamed.EditDialog;

/**
 * Listener for when the user clicks the confirm button in the option dialog
 */
final class DetailPlanOptionListener implements View.OnClickListener {

    private final DetailPlanActivity activity;
    private final EditDialog dialog;
    private final ServicePackage plan;

    DetailPlanOptionListener(DetailPlanActivity activity, EditDialog dialog, ServicePackage plan) {
        this.activity = activity;
        this.dialog = dialog;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Null or empty input sends no request; only an exactly empty string is rejected, so
        // whitespace-only text is still passed on.
        if (dialog.getInputText() != null && !dialog.getInputText().equals(""))
            DetailPlanActivity.requestRegisterService(activity, plan.getPackageType(), dialog.getInputText());
    }

}
