/*
 * Volley POST request that fetches the forgot-password captcha and holds the activity that issued
 * it.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Captcha request of the forgot-password screen; it carries no form fields.
 */
final class ForgotPwCaptchaRequest extends StringRequest {
    final ForgotPwActivity activity;

    ForgotPwCaptchaRequest(final ForgotPwActivity activity, final int method, final String url, final Response.Listener<String> successListener, final Response.ErrorListener errorListener) {
        // The method argument is not used; the request is always sent as POST, whatever value the
        // caller passes.
        super(Method.POST, url, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        return new HashMap<String, String>();
    }
}
