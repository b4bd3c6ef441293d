package com.albevex.mynatcom.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for the request to change password
 */
final class ChangePasswordRequest extends StringRequest {

    private final String oldPassword, newPassword;

    private final ChangePasswordActivity activity;

    /**
     * Constructor for the request
     * @param requestMethod unused, the request is always sent as POST
     * @param path URL to send to
     * @param successListener listener for when there is a response
     * @param failureListener listener for when there is an error
     * @param oldPassword old password to submit
     * @param newPassword new password to submit
     */
    ChangePasswordRequest(ChangePasswordActivity activity, int requestMethod, String path, Response.Listener successListener,
                          Response.ErrorListener failureListener, String oldPassword, String newPassword) {
        // The method argument is ignored and POST is always used, because Volley only sends the
        // getParams map as the body of POST or PUT requests.
        super(Request.Method.POST, path, successListener, failureListener);

        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // The token is read when the body is built, not when the request is created. It comes
            // from the private login preferences named by a string resource and is empty if the
            // key is absent.
            SharedPreferences loginPreferences = activity.context.getSharedPreferences(
                    activity.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String token = loginPreferences.getString("token", "");

            params.put("token", token);
            // Both passwords are sent exactly as given, with no trimming or checks here.
            params.put("old_password", oldPassword);
            params.put("new_password", newPassword);
        } catch (Exception e) {
        }
        return params;
    }

}
