/*
 * On a verification reply, hides OtpVerificationActivity's progress and hands the raw response to
 * its static handleVerifyResponse.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class OtpVerifyResponseListener implements Response.Listener<String> {

    final OtpVerificationActivity activity;
    OtpVerifyResponseListener(OtpVerificationActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        OtpVerificationActivity.handleVerifyResponse(activity, response);
    }
}
