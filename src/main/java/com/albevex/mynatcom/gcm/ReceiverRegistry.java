/*
 * Keeps one receiver for the local "registrationComplete" broadcast registered at a time, tracked
 * by a static flag shared across all activities.
 */
package com.albevex.mynatcom.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class ReceiverRegistry {

    private static boolean registered;

    public static void register(Activity activity, BroadcastReceiver receiver) {
        // A second register call is ignored until unregister clears the flag, even if it passes a
        // different receiver.
        if (!registered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("registrationComplete"));
            registered = true;
        }
    }

    public static void unregister(Activity activity, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        registered = false;
    }

}
