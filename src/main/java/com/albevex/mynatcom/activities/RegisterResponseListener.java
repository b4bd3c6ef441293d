/*
 * On a registration reply, hides progress and hands the msisdn captured at request time and the
 * raw response to RegisterActivity.handleRegisterResponse.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class RegisterResponseListener implements Response.Listener<String> {

    final RegisterActivity activity;
    private final String msisdn;
    RegisterResponseListener(RegisterActivity activity, String msisdn) {this.activity = activity; this.msisdn = msisdn;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        RegisterActivity.handleRegisterResponse(activity, msisdn, response);
    }
}
