/*
 * POST for OtpVerificationActivity that sends only the phone number under the msisdn key, with its
 * reply handled by whichever listeners the caller passes.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class OtpRequest extends StringRequest {

    final OtpVerificationActivity activity;

    private final String msisdn;
    OtpRequest(OtpVerificationActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String phoneNum) {
        // The method argument is ignored and POST is always used, so the msisdn map is sent as a
        // form body.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.msisdn = phoneNum;
    }

    @Override
    protected final Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();

        params.put("msisdn", msisdn);

        return params;
    }
}
