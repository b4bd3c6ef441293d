/*
 * Cancel button of a ConfirmDialog. It only dismisses the dialog and changes nothing in the
 * fragment.
 */
package unnamed;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;
    final FreeSmsFragment fragment;

    DismissDialogClickListener(FreeSmsFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
