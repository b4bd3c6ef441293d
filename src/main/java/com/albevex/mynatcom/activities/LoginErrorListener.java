/*
 * Handles a failed login request by hiding LoginActivity's progress and showing the generic error
 * toast, without looking at the error details.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class LoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;
    LoginErrorListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Progress is cleared before the toast so the form can be retried.
        activity.showProgress(false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
