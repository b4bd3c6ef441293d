package com.albevex.mynatcom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.albevex.mynatcom.R;

/**
 * Checks the storage permission the avatar picker and camera need.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when READ_EXTERNAL_STORAGE is held. Otherwise asks for it (request code 123, after a
     * rationale when the system wants one) and returns false; the result reaches the activity's
     * onRequestPermissionsResult.
     */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.home_permission_title)
                    .setMessage(R.string.home_permission_message)
                    .setPositiveButton(android.R.string.ok, new PermissionRequestListener(context))
                    .show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        return false;
    }
}
