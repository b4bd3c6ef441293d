/*
 * Runs when the contacts rationale dialog closes, by whatever means, and requests READ_CONTACTS
 * with the request code that started the flow, so onRequestPermissionsResult can open the matching
 * picker.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class PayForMePermissionRationaleDismissListener implements DialogInterface.OnDismissListener {
    final PayForMeFragment fragment;
    private final int requestCode;

    PayForMePermissionRationaleDismissListener(PayForMeFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, requestCode);
    }
}
