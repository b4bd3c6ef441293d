/*
 * Handles a failed name-change request by clearing the progress indicator and showing the generic
 * error toast.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Listener for an error response
 */
final class ChangeUsernameErrorListener implements Response.ErrorListener {

    private final ChangeUsernameActivity activity;

    ChangeUsernameErrorListener(ChangeUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Progress is hidden first so the indicator does not stay up after the failure; an empty
        // message goes with false.
        activity.showProgress(false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }

}
