/*
 * Static helpers for user feedback and environment checks: a centered toast, two kinds of
 * MessageDialog, a network check, the installed version code and launching another app. The two
 * dialog helpers differ in their button listener and in cancelability. One only dismisses the
 * dialog; the other routes through LogoutDialogListener to leave the current screen.
 */
package com.albevex.mynatcom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import unnamed.MessageDialog;

public final class AppUtils {

    public static void showToast(Context context, String content) {
     Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMessageDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context, title, message);
        dialog.setButtonListener(new DismissListener(dialog));
        dialog.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks Wi-Fi first, then mobile, then whatever network is active, and returns true at
        // the first connected one. It returns false only when none of the three reports a
        // connection, including when each lookup returns null.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                networkInfo = connMgr.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        }
    }

    public static int getVersionCode(Context context){
        // Stays 0 when the package lookup throws, so callers cannot tell a failed lookup from a
        // real version code of 0.
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {}

        return versionCode;
    }

    public static void showNonCancelableDialog(Context context, String content) {
        MessageDialog dialog = new MessageDialog(context, content);
        // Back presses and outside taps cannot close this dialog, so the user has to press its
        // button, whose listener navigates away.
        dialog.setCancelable(false);
        dialog.setButtonListener(new LogoutDialogListener(dialog, context));
        dialog.show();
    }

    public static void openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // We found the activity now start the activity
                context.startActivity(intent);
            } else {
                // Not installed: open its store page
                intent = new Intent(Intent.ACTION_VIEW);
                // Without a launch intent the package is treated as not installed, and the store
                // app is opened on the details page for packageName.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Reached when either startActivity above throws, for example when no app handles the
            // market scheme. The store's web page is opened instead, and an exception thrown here
            // is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }


    }
}
