/*
 * Checks connectivity on each submit click and either shows the no-connection toast or hands off
 * to the activity's submitUsername, so no submission starts while offline.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Listener for when the user clicks the submit button
 */
final class ChangeUsernameClickListener implements View.OnClickListener {

    private final ChangeUsernameActivity activity;

    ChangeUsernameClickListener(ChangeUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Offline, the toast is the only result; nothing is queued to run later.
        if (!AppUtils.isNetworkAvailable(activity.context))
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_connection));
        else
            activity.submitUsername();
    }

}
