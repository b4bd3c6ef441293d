/*
 * When the splash screen's request fails for any reason, the app goes on to the welcome screen
 * instead of showing an error.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashErrorListener implements Response.ErrorListener {

    final SplashActivity activity;
    SplashErrorListener(SplashActivity activity) {this.activity = activity;}


    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.openWelcomeActivity();
    }
}
