package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FreeSmsFragment fragment;

    ItemLongClickListener(FreeSmsFragment ctx) {
        this.fragment = ctx;
    }

    public final boolean onItemLongClick(AdapterView<?> obj, View view, int postion, long id) {
        this.fragment.confirmDeleteFavourite(postion);
        // Returning false leaves the long click unconsumed, so the item click may fire too.
        return false;
    }
}
