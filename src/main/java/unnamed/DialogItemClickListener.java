/*
 * Confirm button of the delete-favourite dialog. It holds the dialog and the list position
 * captured when the dialog was built.
 */
package unnamed;

import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;
    /**
     * Index into the favourites as they were when the dialog opened; removeFavourite receives it
     * unchanged.
     */
    private final int position;
    final FreeSmsFragment fragment;

    DialogItemClickListener(FreeSmsFragment fragment, ConfirmDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * Closes the dialog first, then removes the favourite at position.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.fragment.removeFavourite(this.position);
    }
}
