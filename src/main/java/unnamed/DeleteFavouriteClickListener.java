/*
 * Confirms removal of one favourite contact. It deletes the row from the fragment's database
 * first, and only when that succeeds does it drop the item from the shared favourites list and
 * refresh the adapter.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.AppUtils;

final class DeleteFavouriteClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    private final ConfirmDialog dialog;

    /**
     * Index into owner.favourites, captured when the dialog opened; it must still match the list
     * when the user confirms.
     */
    private final int position;

    DeleteFavouriteClickListener(IShareFragment owner, ConfirmDialog dialog, int position)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();

        String contactId = ((TextBundle) owner.favourites.get(position)).getContactId();
        if (owner.dbHelper.removeContact(2, contactId))
        {
            owner.favourites.remove(position);
            owner.favouriteAdapter.notifyDataSetChanged();

            // Hides the favourites strip once the last entry is gone, the reverse of the size
            // check in IShareFragment.setUserVisibleHint.
            if (owner.favourites.size() == 0)
                owner.favouriteContainer.setVisibility(View.GONE);
        }
        else
            AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.error));
    }
}
