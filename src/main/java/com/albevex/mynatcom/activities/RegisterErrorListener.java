/*
 * Handles a failed registration request by hiding RegisterActivity's progress and showing the
 * generic error toast, whatever the error holds.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class RegisterErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;
    RegisterErrorListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Progress is cleared first so the form can be submitted again.
        activity.showProgress(false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
