/*
 * Routes the add-favourite button into requestContactPermission with code 222, distinct from the
 * 111 that the contact picker uses.
 */
package unnamed;

import android.view.View;

final class FreeSmsAddFavouriteClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    FreeSmsAddFavouriteClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.requestContactPermission(222);
    }
}
