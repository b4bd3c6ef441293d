/*
 * Closes the favourite-deletion confirm dialog without deleting anything.
 * IShareFavouriteItemLongClickListener sets it as that dialog's negative-button handler.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    private final ConfirmDialog dialog;

    CancelClickListener(IShareFragment owner, ConfirmDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
