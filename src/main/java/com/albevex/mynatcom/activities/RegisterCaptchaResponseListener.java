package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Passes the captcha reply (image address and session id) on. It clears no progress indicator,
 * unlike the other response listeners.
 */
final class RegisterCaptchaResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;
    RegisterCaptchaResponseListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        RegisterActivity.handleCaptchaResponse(activity, response);
    }
}
