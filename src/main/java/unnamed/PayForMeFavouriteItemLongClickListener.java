/*
 * A long press on a favourite asks for confirmation before deleting it, using an untitled
 * ConfirmDialog with delete and cancel actions.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;

final class PayForMeFavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PayForMeFragment fragment;

    PayForMeFavouriteItemLongClickListener(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long id) {
        String message = fragment.context.getResources().getString(R.string.text_del_fav_contact);
        ConfirmDialog dialog = new ConfirmDialog(fragment.context, "", message, false);
        // The position is captured now, so the delete acts on whatever row sits at that index when
        // the user confirms.
        dialog.setListeners(new DeleteFavouriteConfirmListener(fragment, dialog, position), new CancelDialogClickListener(fragment, dialog));
        dialog.show();
        // Returning false reports the long press to the list as not consumed.
        return false;
    }
}
