/*
 * Passes the splash request's raw reply to SplashActivity.handleTokenResponse, which decides what
 * happens next, and touches no progress state.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class SplashResponseListener implements Response.Listener<String> {

    final SplashActivity activity;
    SplashResponseListener(SplashActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        SplashActivity.handleTokenResponse(activity, response);
    }
}
