/*
 * Receives the server's reply to a name change, hides progress and passes the raw response string
 * to the activity.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful response
 */
final class ChangeUsernameSuccessListener implements Response.Listener<String> {

    private final ChangeUsernameActivity activity;

    ChangeUsernameSuccessListener(ChangeUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Progress is cleared before handleResponse runs, whatever the response holds.
        activity.showProgress(false, "");
        activity.handleResponse(response);
    }

}
