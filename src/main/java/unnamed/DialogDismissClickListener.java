/*
 * Click handler whose only effect is dismissing the ConfirmDialog it was given, leaving the
 * fragment and its lists untouched.
 */
package unnamed;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;
    private final ConfirmDialog dialog;

    DialogDismissClickListener(TransferMoneyFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
