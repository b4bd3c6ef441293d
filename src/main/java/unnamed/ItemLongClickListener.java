/*
 * A long press on a favourite opens the delete confirmation for that position through
 * confirmDeleteFavourite.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FreeSmsFragment fragment;

    ItemLongClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.confirmDeleteFavourite(position);
        // Returning false reports the long press to the AdapterView as not consumed.
        return false;
    }
}
