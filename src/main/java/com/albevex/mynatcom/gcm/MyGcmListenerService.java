/*
 * Turns each incoming push message into a system notification, with the title and text taken from
 * the message's "title" and "message" entries. Tapping the notification opens the splash screen. A
 * message with no data bundle shows nothing.
 */
package com.albevex.mynatcom.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.SplashActivity;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (data != null) {

            String title = data.getString("title");
            String message = data.getString("message");
            String url = data.getString("url");
            long when = System.currentTimeMillis();

            Intent notificationIntent = new Intent(this, SplashActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages,
            // updating it instead of creating a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Auto-cancel removes the notification once it is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 means each new message replaces the notification shown before it
            // rather than adding a second one.
            notificationManager.notify(1, notificationBuilder.build());

        }

    }

}
