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
 * Class for a request on a service
 */
final class DetailPlanServiceRequest extends StringRequest {

    private final String service, param;
    private final DetailPlanActivity activity;

    /**
     * Constructor for the request
     * @param requestMethod unused, the request is always sent as POST
     * @param path URL to send to
     * @param successListener listener for when there is a response
     * @param failureListener listener for when there is an error
     * @param service package of the service
     * @param param optional parameter for the service
     */
    DetailPlanServiceRequest(DetailPlanActivity activity, int requestMethod, String path, Response.Listener successListener,
                             Response.ErrorListener failureListener, String service, String param) {
        // The method argument is ignored and POST is always used, because Volley only sends the
        // getParams map as the body of POST or PUT requests.
        super(Request.Method.POST, path, successListener, failureListener);

        this.activity = activity;
        this.service = service;
        this.param = param;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // The token is read when the body is built, using the activity's private login
            // preferences. It is empty if the key is absent.
            SharedPreferences loginPreferences = activity.getSharedPreferences(
                    activity.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            String token = loginPreferences.getString("token", "");

            params.put("token", token);
            params.put("service", service);
            // param is optional. When it is null the key is left out of the body instead of being
            // sent with a null value.
            if (param != null)
                params.put("param", param);
        } catch (Exception e) {
        }
        return params;
    }

}
