/*
 * On a login reply, hides progress and hands the response to LoginActivity.handleLoginResponse,
 * along with the msisdn captured when the request was made.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class LoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;
    private final String msisdn;
    LoginResponseListener(LoginActivity activity, String msisdn) {this.activity = activity; this.msisdn = msisdn;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        LoginActivity.handleLoginResponse(activity, response, msisdn);
    }
}
