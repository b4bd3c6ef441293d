package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Passes the session reply on. It clears no progress indicator, unlike the other response
 * listeners.
 */
final class RegisterSessionResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;
    RegisterSessionResponseListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        RegisterActivity.handleCaptchaResponse(activity, response);
    }
}
