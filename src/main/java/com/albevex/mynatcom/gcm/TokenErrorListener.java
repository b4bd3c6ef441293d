/*
 * Handles a failed token POST by marking the token unsent, so the next RegistrationIntentService
 * run tries again, and by stopping the service's request queue.
 */
package com.albevex.mynatcom.gcm;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TokenErrorListener implements Response.ErrorListener {

    final RegistrationIntentService service;

    private final SharedPreferences preferences;

    TokenErrorListener(RegistrationIntentService service, SharedPreferences sp) {
        this.service = service;
        this.preferences = sp;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        preferences.edit().putBoolean("sentTokenToServer", false).apply();
        // Relies on the service having set queue before the request was added.
        service.queue.stop();
    }

}
