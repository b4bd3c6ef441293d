/*
 * Volley POST request for the home screen that sends the token saved in the private login
 * preferences as its only form field.
 */
package com.albevex.mynatcom.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albevex.mynatcom.R;

import java.util.HashMap;
import java.util.Map;

final class HomeTokenRequest extends StringRequest {
    final HomeActivity activity;


    HomeTokenRequest(final HomeActivity activity, final int method, final String url, final Response.Listener<String> successListener, final Response.ErrorListener errorListener) {
        // The method argument is ignored; POST is always used.
        super(Method.POST, url, successListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();
        // The token is read when Volley asks for the body; with no saved token an empty string is
        // sent, and if reading the preferences throws, the map stays empty and no token field goes
        // out.
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
            params.put("token",sharedPreferences.getString("token", ""));
        }catch(Exception ex){
        }

        return params;
    }
}
