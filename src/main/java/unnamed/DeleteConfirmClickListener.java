/*
 * Confirm-button handler for deleting one favourite. It closes the dialog and removes the
 * contact's database row. Only if that removal succeeds does it drop the entry from the fragment's
 * list and refresh the strip.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.AppUtils;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;
    private final ConfirmDialog dialog;
    /**
     * Index into fragment.favourites, fixed when the dialog is built; it must still point at the
     * same entry when the button is tapped.
     */
    private final int position;

    DeleteConfirmClickListener(TransferMoneyFragment fragment, ConfirmDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        TextBundle contact = (TextBundle) fragment.favourites.get(position);
        String id = contact.getContactId();
        // Rows are found by the contact id given to TextBundle when the favourite was added.
        if (fragment.database.removeContact(0, id)) {
            fragment.favourites.remove(position);
            fragment.favouriteAdapter.notifyDataSetChanged();
            // The strip is hidden once the last favourite is gone.
            if (fragment.favourites.size() == 0)
                fragment.favouriteContainer.setVisibility(View.GONE);
        } else {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.error));
        }
    }
}
