package unnamed;

import android.annotation.TargetApi;
import android.content.DialogInterface;

final class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener {

    final FreeSmsFragment fragment;
    private final int requestCode;

    ContactsPermissionDismissListener(FreeSmsFragment freeSmsFragment, int requestCode) {
        this.fragment = freeSmsFragment;
        this.requestCode = requestCode;
    }

    /**
     * requestPermissions exists from API 23. It runs however the dialog is closed, and requestCode
     * comes back with the permission result.
     */
    @TargetApi(23)
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, this.requestCode);
    }
}
