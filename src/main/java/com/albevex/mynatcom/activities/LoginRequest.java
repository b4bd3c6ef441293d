/*
 * Login POST for LoginActivity that carries the msisdn and password given at construction, plus
 * the installed app's version code and a fixed type of "1", as form fields.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class LoginRequest extends StringRequest {

    final LoginActivity activity;
    private final String msisdn;
    private final String password;
    LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String msisdn, String password) {
        // The method argument is unused and the request is always POST, which is what makes Volley
        // send getParams as the body.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
        this.msisdn = msisdn;
        this.password = password;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("msisdn", msisdn);
        params.put("password", password);
        // The version code is read when Volley builds the body, not when the request is
        // constructed.
        params.put("version_code", Integer.toString(AppUtils.getVersionCode(activity.getApplicationContext())));
        params.put("type", "1");

        return params;
    }
}
