/*
 * Volley POST request that submits the forgot-password form, sending the phone number and captcha
 * text given at construction together with the activity's session id.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class ForgotPwSubmitRequest extends StringRequest {
    final ForgotPwActivity activity;
    private final String phone;
    private final String captcha;

    ForgotPwSubmitRequest(final ForgotPwActivity activity, final int method, final String url, final Response.Listener<String> successListener, final Response.ErrorListener errorListener, final String phone, final String captcha) {
        // The method argument is ignored; POST is always used.
        super(Method.POST, url, successListener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.captcha = captcha;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msisdn", phone);
        params.put("captcha", captcha);
        // Read from the activity when Volley builds the body rather than at construction, so it
        // takes whatever sessionId the activity holds at send time.
        params.put("sessionId", activity.sessionId);
        return params;
    }
}
