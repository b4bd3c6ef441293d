/*
 * Register button handler that allows the call to validateAndRegister only after two checks.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    RegisterSubmitClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        // The terms box is checked first, so when it is unchecked the policy toast shows even
        // offline, and when it is checked but there is no network the no-connection toast shows.
        if (activity.termsCheckBox.isChecked()) {
            if (!AppUtils.isNetworkAvailable(activity.context)) {
                AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_connection));
            } else {
                RegisterActivity.validateAndRegister(activity);
            }
        } else {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.text_not_agree_content_policy));
        }
    }
}
