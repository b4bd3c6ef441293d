/*
 * Volley success callback for the captcha confirm request. It hides progress first, then hands the
 * activity and the raw reply string to RegisterActivity's static handleRegisterConfirmResponse.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Handles the reply to the confirm request after hiding progress.
 */
final class RegisterConfirmResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;
    RegisterConfirmResponseListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        RegisterActivity.handleRegisterConfirmResponse(activity, response);
    }
}
