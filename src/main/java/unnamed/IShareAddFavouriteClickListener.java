/*
 * Starts the add-favourite flow: request code 222 makes IShareFragment store the picked contact as
 * a favourite.
 */
package unnamed;

import android.view.View;

final class IShareAddFavouriteClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    IShareAddFavouriteClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.checkContactPermission(222);
    }
}
