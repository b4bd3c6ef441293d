/*
 * Click handler for the change-password action: it checks for a network first and, only when one
 * is available, hands the stored activity to ChangePasswordActivity.submitChange.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Without a network no request is attempted, and the user only sees the no-connection
        // toast.
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_connection));
        }else{
            ChangePasswordActivity.submitChange(activity);
        }
    }
}
