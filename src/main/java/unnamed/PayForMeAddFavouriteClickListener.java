/*
 * Add-favourite button handler: request code 222 makes onActivityResult save the picked contact as
 * a favourite.
 */
package unnamed;

import android.view.View;

final class PayForMeAddFavouriteClickListener implements View.OnClickListener {
    final PayForMeFragment fragment;

    PayForMeAddFavouriteClickListener(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestContactPermission(222);
    }
}
