/*
 * Issues the READ_CONTACTS request when the rationale dialog closes, however it is closed. It
 * keeps the request code so onRequestPermissionsResult resumes the right flow.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class ISharePermissionRationaleDismissListener implements DialogInterface.OnDismissListener
{
    final IShareFragment owner;

    private final int requestCode;

    ISharePermissionRationaleDismissListener(IShareFragment owner, int requestCode)
    {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    /**
     * Reached only from the API 23+ branch of checkContactPermission, as the TargetApi annotation
     * reflects.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        owner.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                requestCode);
    }
}
