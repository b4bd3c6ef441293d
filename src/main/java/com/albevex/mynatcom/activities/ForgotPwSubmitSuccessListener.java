/*
 * Success handler for the forgot-password submit: it clears the progress state first, then passes
 * the raw response string to ForgotPwActivity.handleForgotPasswordResponse for parsing.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class ForgotPwSubmitSuccessListener implements Response.Listener<String> {
    final ForgotPwActivity activity;

    ForgotPwSubmitSuccessListener(final ForgotPwActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onResponse(String response) {
        ForgotPwActivity.hideProgress(activity, false, "");
        ForgotPwActivity.handleForgotPasswordResponse(activity, response);
    }
}
