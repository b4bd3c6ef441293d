/*
 * Confirm button of the delete-favourite dialog: it dismisses the dialog, then removes the
 * favourite at the position captured when the dialog opened.
 */
package unnamed;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {
	
	final CallMeFragment owner;
	private final ConfirmDialog dialog;
	private final int position;
	
	DeleteConfirmListener(CallMeFragment owner, ConfirmDialog dialog, int position) {
		
		this.owner = owner;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
		owner.removeFavourite(position);
	}
}
