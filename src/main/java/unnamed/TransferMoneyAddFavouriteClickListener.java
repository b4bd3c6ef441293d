/*
 * Opens the fragment's contact picker under SELECT_FAV_CONTACT_REQUEST, the code by which the
 * result of this pick is told apart from other requests.
 */
package unnamed;

import android.view.View;

final class TransferMoneyAddFavouriteClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;

    TransferMoneyAddFavouriteClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startContactPicker(TransferMoneyFragment.SELECT_FAV_CONTACT_REQUEST);
    }
}
