/*
 * Cancel button of the delete-favourite confirm dialog: it only dismisses the dialog, leaving both
 * the favourites list and the database unchanged.
 */
package unnamed;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final PayForMeFragment fragment;
    private final ConfirmDialog dialog;

    CancelDialogClickListener(PayForMeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
