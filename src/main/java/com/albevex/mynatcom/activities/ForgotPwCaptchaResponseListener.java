/*
 * Bridges Volley's success callback to the forgot-password screen's static captcha handler,
 * passing along the activity held since construction.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Passes the Volley response to ForgotPwActivity.handleCaptchaResponse.
 */
final class ForgotPwCaptchaResponseListener implements Response.Listener<String>{
    final ForgotPwActivity activity;

    ForgotPwCaptchaResponseListener(final ForgotPwActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onResponse(String response) {
        // The raw body goes through unparsed.
        ForgotPwActivity.handleCaptchaResponse(activity, response);
    }
}
