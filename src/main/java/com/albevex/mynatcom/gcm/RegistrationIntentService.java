/*
 * Fetches the push registration token on a worker thread and posts it to the server through a
 * Volley queue, unless the "sentTokenToServer" preference says it was already sent. TokenRequest
 * carries the token. TokenSentListener or TokenErrorListener records the outcome in the same
 * preference and stops the queue through the shared queue field. A "registrationComplete" local
 * broadcast follows every run.
 */
package com.albevex.mynatcom.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.iid.InstanceID;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;

public class RegistrationIntentService extends IntentService {

    /**
     * The listeners read and stop this queue, so it must be set before the request is added.
     */
    RequestQueue queue;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            // Get the GCM registration token
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_sender_id);
            String token = instanceID.getToken(senderId, "GCM", null);

            // Send this token to the server
            boolean sentToken = sp.getBoolean("sentTokenToServer", false);
            // A true flag skips the POST, so the server is contacted only once per token until a
            // refresh or a failure resets the flag.
            if (!sentToken) {

                Context appContext = getApplicationContext();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

                // Instantiate the RequestQueue; the listeners stop it once the POST has its answer
                queue = Volley.newRequestQueue(appContext);
                String pushNotificationUrl = ApiUrls.pushNotificationUrl;

                // Request a string response from the provided URL
                StringRequest stringRequest = new TokenRequest(this, Request.Method.POST, pushNotificationUrl, new TokenSentListener(this, preferences), new TokenErrorListener(this, preferences), token);

                // Add the request to the RequestQueue
                queue.add(stringRequest);

            }

        } catch (Exception e) {
            // Any failure while fetching the token marks it unsent, so the next run tries again.
            sp.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Broadcast that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent as soon as the request is queued, before the server answers, so receivers cannot
        // rely on the token having been delivered.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

}
