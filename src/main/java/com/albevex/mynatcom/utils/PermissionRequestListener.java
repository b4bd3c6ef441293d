/*
 * Dialog button handler that asks the user for permission to read external storage on behalf of
 * the hosting activity.
 */
package com.albevex.mynatcom.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestListener implements DialogInterface.OnClickListener {

    private final Context context;

    PermissionRequestListener(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The context must be an Activity or the cast throws. The result comes back to that
        // activity's onRequestPermissionsResult with request code 123, whichever dialog button was
        // pressed.
        ActivityCompat.requestPermissions((Activity) context,
                                          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                          123);
    }

}
