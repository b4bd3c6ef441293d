/*
 * Runs when the contacts rationale dialog closes, however it is closed, and requests READ_CONTACTS
 * with the original request code so onRequestPermissionsResult reopens the matching picker.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class PermissionRationaleDismissListener implements DialogInterface.OnDismissListener {
	
	final CallMeFragment owner;
	private final int requestCode;
	
	PermissionRationaleDismissListener(CallMeFragment owner, int requestCode) {
		
		this.owner = owner;
		this.requestCode = requestCode;
	}

	/**
	 * Fragment.requestPermissions exists from API 23; the caller shows this dialog only after
	 * checking for that level.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public final void onDismiss(DialogInterface dialog) {
		
		owner.requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, requestCode);
	}
}
