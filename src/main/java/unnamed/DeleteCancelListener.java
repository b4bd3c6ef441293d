/*
 * Cancel button of the delete-favourite dialog; it only dismisses the dialog, leaving the
 * favourite in place.
 */
package unnamed;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	
	final CallMeFragment owner;
	private final ConfirmDialog dialog;
	
	DeleteCancelListener(CallMeFragment owner, ConfirmDialog dialog) {
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
	}
}
