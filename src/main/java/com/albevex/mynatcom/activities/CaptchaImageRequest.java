/*
 * Builds a POST request for RegisterActivity that sends no form fields, and passes the reply
 * string to the listeners given at construction.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class CaptchaImageRequest extends StringRequest {

    final RegisterActivity activity;
    CaptchaImageRequest(RegisterActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The method argument is never read, so every instance posts.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        return new HashMap<>();
    }
}
