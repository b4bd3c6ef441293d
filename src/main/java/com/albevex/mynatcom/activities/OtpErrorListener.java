/*
 * Handles a failed OTP request by hiding OtpVerificationActivity's progress and showing the
 * generic error toast, without examining the error.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class OtpErrorListener implements Response.ErrorListener {

    final OtpVerificationActivity activity;
    OtpErrorListener(OtpVerificationActivity activity) {this.activity = activity;}

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Progress is hidden first so the screen stays usable for another try.
        activity.showProgress(false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
