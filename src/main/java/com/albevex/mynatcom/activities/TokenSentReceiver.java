/*
 * Reacts to a broadcast by reading the sentTokenToServer flag from the default shared preferences.
 */
package com.albevex.mynatcom.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Receiver that reads whether the token was sent to the server
 */
final class TokenSentReceiver extends BroadcastReceiver {

    private final SplashActivity activity;

    TokenSentReceiver(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default preferences come from the receiving context, not from the stored activity.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as false.
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
    }

}
