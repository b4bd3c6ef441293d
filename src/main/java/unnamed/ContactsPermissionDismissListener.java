/*
 * When the dialog is dismissed, asks the system for READ_CONTACTS with the stored request code, so
 * the result returns to the fragment's permission callback under that code.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener {

    final FreeSmsFragment fragment;
    private final int requestCode;

    ContactsPermissionDismissListener(FreeSmsFragment freeSmsFragment, int requestCode) {
        this.fragment = freeSmsFragment;
        this.requestCode = requestCode;
    }

    /**
     * TargetApi tells lint that this runtime-permission call is meant for API 23 and up.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, this.requestCode);
    }
}
