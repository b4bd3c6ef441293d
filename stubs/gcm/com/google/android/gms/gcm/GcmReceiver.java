/*
 * Stand-in for play-services-gcm's GcmReceiver: passes each push broadcast on to this app's
 * service that handles com.google.android.c2dm.intent.RECEIVE.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(intent);
        message.setComponent(null);
        message.setPackage(context.getPackageName());
        message.removeCategory(context.getPackageName());
        context.startService(message);
    }
}
