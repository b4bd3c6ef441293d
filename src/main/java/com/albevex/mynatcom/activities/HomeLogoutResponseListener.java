/*
 * Volley success callback for the logout request. It passes the raw reply to
 * HomeActivity.handleLogoutResponse together with the activity held since construction.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Handles the logout reply.
 */
final class HomeLogoutResponseListener implements Response.Listener<String>{
    final HomeActivity activity;

    HomeLogoutResponseListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        // Progress is hidden before parsing.
        HomeActivity.dismissProgress(activity, false, "");
        HomeActivity.handleLogoutResponse(activity, response);
    }
}
