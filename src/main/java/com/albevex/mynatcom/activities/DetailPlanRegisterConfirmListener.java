/*
 * Confirms activation of one plan: the dialog closes, then a register request goes out for the
 * plan's package type.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.models.ServicePackage;

import unnamed.ConfirmDialog;

/**
 * Listener for when the user clicks the confirm button in the activation dialog
 */
final class DetailPlanRegisterConfirmListener implements View.OnClickListener {

    private final DetailPlanActivity activity;
    private final ConfirmDialog dialog;
    private final ServicePackage plan;

    DetailPlanRegisterConfirmListener(DetailPlanActivity activity, ConfirmDialog dialog, ServicePackage plan) {
        this.activity = activity;
        this.dialog = dialog;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Null is passed as the parameter here, where the option dialog passes the user's typed
        // text instead.
        DetailPlanActivity.requestRegisterService(activity, plan.getPackageType(), null);
    }

}
