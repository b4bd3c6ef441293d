/*
 * Long-pressing a favourite opens a confirm dialog. Its positive button is bound to
 * DeleteFavouriteClickListener and its negative button to CancelClickListener, and both get the
 * same dialog so either can dismiss it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;

final class IShareFavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final IShareFragment owner;

    IShareFavouriteItemLongClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent,
                                   final View view,
                                   final int position, final long id)
    {
        ConfirmDialog dialog = new ConfirmDialog(owner.context, "",
                owner.context.getResources().getString(R.string.text_del_fav_contact),
                false);
        // The pressed position is captured now and used only later, when the user confirms the
        // deletion.
        dialog.setListeners(new DeleteFavouriteClickListener(owner, dialog, position),
                            new CancelClickListener(owner, dialog));
        dialog.show();
        return false;
    }
}
