package unnamed;

import android.view.View;

import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.R;

/**
 * Deletes the favourite at the captured position from the database. It is removed from the shown
 * list only if that succeeds.
 */
final class DeleteFavouriteConfirmListener implements View.OnClickListener {
    final PayForMeFragment fragment;
    private final ConfirmDialog dialog;
    private final int position;

    DeleteFavouriteConfirmListener(PayForMeFragment fragment, ConfirmDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();

        // Delete contact
        String contactID = ((TextBundle) fragment.favourites.get(position)).getContactId();
        // The row is matched by contact ID, under the same key 3 used for the insert.
        boolean deleted = fragment.database.removeContact(3, contactID);

        // Check if contact was deleted
        if (deleted) {
            // Removal is by index, so the list must not change while the dialog is open.
            fragment.favourites.remove(position);
            fragment.favouriteAdapter.notifyDataSetChanged();

            // Check if favourite is empty
            if (fragment.favourites.size() == 0) {
                // Hides the strip once the last favourite is gone, mirroring the insert path.
                fragment.favouriteContainer.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.error));
        }
    }
}
