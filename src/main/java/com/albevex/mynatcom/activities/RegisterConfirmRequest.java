package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Captcha confirm POST of the already-registered dialog. msisdn, captcha and sessionId are all
 * captured when the request is built, unlike RegisterRequest, which reads sessionId later.
 */
final class RegisterConfirmRequest extends StringRequest {

    final RegisterActivity activity;

    private final String msisdn;
    private final String captcha;
    private final String sessionId;
    RegisterConfirmRequest(RegisterActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String msisdn, String captcha, String sessionId) {
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.msisdn = msisdn;
        this.captcha = captcha;
        this.sessionId = sessionId;
    }

    @Override
    protected final Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();

        params.put("msisdn", msisdn);
        params.put("captcha", captcha);
        // The session ID ties the typed captcha to the image it was issued for.
        params.put("sessionId", sessionId);

        return params;
    }
}
