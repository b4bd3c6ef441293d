/*
 * Registration POST for RegisterActivity that sends the msisdn, first and last name, password, its
 * retyped copy and the captcha answer, all captured at construction, plus the session id.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class RegisterRequest extends StringRequest {

    final RegisterActivity activity;

    private final String msisdn;
    private final String firstName;
    private final String lastName;
    private final String password;
    private final String retypePassword;
    private final String captcha;
    RegisterRequest(RegisterActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String msisdn, String firstName, String lastName, String password, String retypePassword, String captcha) {
        // The method argument is ignored and POST is always used, so getParams becomes the form
        // body.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.msisdn = msisdn;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.retypePassword = retypePassword;
        this.captcha = captcha;
    }

    @Override
    protected final Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();

        params.put("msisdn", msisdn);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("password", password);
        params.put("retype_password", retypePassword);
        params.put("captcha", captcha);
        // sessionId is read from the activity when Volley builds the body, so the value current at
        // send time is used, not the one at construction, and it must already be set by then.
        params.put("sessionId", activity.sessionId);

        return params;
    }
}
