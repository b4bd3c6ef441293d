package com.albevex.mynatcom.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for the request for a version check
 */
final class VersionCheckRequest extends StringRequest {

    private final String token;
    private final SplashActivity activity;

    /**
     * Constructor for the request
     * @param requestMethod unused, the request is always sent as POST
     * @param path URL to send to
     * @param successListener listener for when there is a response
     * @param failureListener listener for when there is an error
     * @param token app token
     */
    VersionCheckRequest(SplashActivity activity, int requestMethod, String path, Response.Listener successListener,
                               Response.ErrorListener failureListener, String token) {
        // The method argument is ignored and POST is always used, because Volley only sends the
        // getParams map as the body of POST or PUT requests.
        super(Request.Method.POST, path, successListener, failureListener);

        this.activity = activity;
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() {
        // Called by Volley when it builds the form-encoded body; each entry becomes one key=value
        // pair.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("token", token);
            // The installed version code is sent as a decimal string, for example 42 becomes "42".
            params.put("version_code", Integer.toString(AppUtils.getVersionCode(activity.getApplicationContext())));
            params.put("type", "1");
        } catch (Exception e) {
        }
        return params;
    }

}
