/*
 * On a change-password reply, hides ChangePasswordActivity's progress indicator and passes the raw
 * response string to its handleChangePasswordResponse.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;

final class ChangePasswordSuccessListener implements Response.Listener<String> {
    final ChangePasswordActivity activity;
    ChangePasswordSuccessListener(ChangePasswordActivity activity) {this.activity = activity;}

    @Override
    public final void onResponse(String response) {
        activity.showProgress(false, "");
        activity.handleChangePasswordResponse(response);
    }
}
