/*
 * On a reply to the resend call, hides progress and passes the raw response to
 * OtpVerificationActivity.handleResendResponse.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class OtpResponseListener implements Response.Listener<String> {

    final OtpVerificationActivity activity;
    OtpResponseListener(OtpVerificationActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        OtpVerificationActivity.handleResendResponse(activity, response);
    }
}
