/*
 * Routes the contact-picker button into requestContactPermission with code 111, distinct from the
 * 222 that the add-favourite button uses.
 */
package unnamed;

import android.view.View;

final class FreeSmsContactPickerClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    FreeSmsContactPickerClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.requestContactPermission(111);
    }
}
