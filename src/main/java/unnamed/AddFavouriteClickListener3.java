package unnamed;

import android.view.View;

/**
 * Opens the contact picker with code 222, which saves a favourite.
 */
final class AddFavouriteClickListener3 implements View.OnClickListener {
    final PayForMeFragment fragment;

    AddFavouriteClickListener3(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestContactPermission(222);
    }
}
