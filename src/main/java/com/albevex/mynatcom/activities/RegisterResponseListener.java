package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Handles the registration reply after hiding progress.
 */
final class RegisterResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;
    RegisterResponseListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        RegisterActivity.handleRegisterConfirmResponse(activity, response);
    }
}
