/*
 * Handles a successful token POST by setting "sentTokenToServer" to true, so later registration
 * runs skip the POST, and by stopping the service's request queue. The response body is ignored.
 */
package com.albevex.mynatcom.gcm;

import android.content.SharedPreferences;

import com.android.volley.Response;

final class TokenSentListener implements Response.Listener {

    final RegistrationIntentService service;

    private final SharedPreferences preferences;

    TokenSentListener(RegistrationIntentService service, SharedPreferences sp) {
        this.service = service;
        this.preferences = sp;
    }

    @Override
    public final void onResponse(Object response) {
        preferences.edit().putBoolean("sentTokenToServer", true).apply();
        service.queue.stop();
    }

}
