/*
 * A Volley string request that posts the registration token as the form parameters "device_token"
 * and "type", with type set to "android".
 */
package com.albevex.mynatcom.gcm;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class TokenRequest extends StringRequest {

    final RegistrationIntentService service;

    private final String token;

    TokenRequest(RegistrationIntentService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String token) {
        // Passed POST so that the parameters from getParams form the request body.
        super(Request.Method.POST, url, listener, errorListener);
        this.service = service;
        this.token = token;
    }

    @Override
    protected final Map getParams() {

        // Volley calls this while building the body and encodes each entry as a form field.
        Map params = new HashMap();

        try {
            params.put("device_token", token);
            params.put("type", "android");
        } catch (Exception e) {

        }

        return params;

    }

}
