/*
 * A long press on a favourite asks, in an untitled confirm dialog, whether to delete it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;

final class TransferMoneyFavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TransferMoneyFragment fragment;

    TransferMoneyFavouriteItemLongClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String msg = fragment.context.getResources().getString(R.string.text_del_fav_contact);
        ConfirmDialog confirmDialog = new ConfirmDialog(fragment.context, "", msg, false);
        // The delete listener keeps the position from this press. The other listener gets only the
        // dialog it acts on.
        confirmDialog.setListeners(new DeleteConfirmClickListener(fragment, confirmDialog, position),
                new DialogDismissClickListener(fragment, confirmDialog));
        confirmDialog.show();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
