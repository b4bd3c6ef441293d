/*
 * Verification POST for OtpVerificationActivity that sends the activity's msisdn, the code given
 * at construction, the app's version code and a fixed type of "1".
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class OtpVerifyRequest extends StringRequest {

    final OtpVerificationActivity activity;

    private final String verificationCode;
    OtpVerifyRequest(OtpVerificationActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String code) {
        // POST is forced whatever method is passed.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.verificationCode = code;
    }

    @Override
    protected final Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();

        // The msisdn is read from the activity when the body is built, so the activity's value at
        // send time is used, not its value at construction.
        params.put("msisdn", activity.msisdn);
        params.put("verification_code", verificationCode);
        params.put("version_code", Integer.toString(AppUtils.getVersionCode(activity.getApplicationContext())));
        params.put("type", "1");

        return params;
    }
}
