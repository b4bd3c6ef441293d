/*
 * When the registration token is refreshed, clears the "sentTokenToServer" flag so that
 * RegistrationIntentService posts the new token, then starts that service.
 */
package com.albevex.mynatcom.gcm;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        try {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", false).apply();
        } catch (Exception e) {
        }
        startService(new Intent(this, RegistrationIntentService.class));
    }

}
