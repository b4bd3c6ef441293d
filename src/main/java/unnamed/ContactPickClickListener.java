/*
 * Button listener that opens the phone contact picker with the request code whose result fills the
 * transfer phone field.
 */
package unnamed;

import android.view.View;

final class ContactPickClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;

    ContactPickClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startContactPicker(TransferMoneyFragment.SELECT_CONTACT_REQUEST);
    }
}
