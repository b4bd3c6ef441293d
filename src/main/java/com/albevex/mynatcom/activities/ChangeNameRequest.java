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
 * Class for the request to change the user's name
 */
final class ChangeNameRequest extends StringRequest {

    private final String firstName, lastName;

    private final ChangeUsernameActivity activity;

    /**
     * Constructor for the request
     * @param requestMethod unused, the request is always sent as POST
     * @param path URL to send to
     * @param successListener listener for when there is a response
     * @param failureListener listener for when there is an error
     * @param firstName first name
     * @param lastName last name
     */
    ChangeNameRequest(ChangeUsernameActivity activity, int requestMethod, String path, Response.Listener successListener,
                      Response.ErrorListener failureListener, String firstName, String lastName) {
        // The method argument is ignored and POST is always used, because Volley only sends the
        // getParams map as the body of POST or PUT requests.
        super(Request.Method.POST, path, successListener, failureListener);

        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // The token is read when the body is built, from the private login preferences named
            // by a string resource. It is empty if the key is absent.
            SharedPreferences loginPreferences = activity.context.getSharedPreferences(
                    activity.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String token = loginPreferences.getString("token", "");

            params.put("token", token);
            // First and last name are sent exactly as given, with no trimming here.
            params.put("first_name", firstName);
            params.put("last_name", lastName);
        } catch (Exception e) {
        }
        return params;
    }

}
