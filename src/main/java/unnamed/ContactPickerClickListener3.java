package unnamed;

import android.view.View;

/**
 * Opens the contact picker with code 111, which fills the phone input.
 */
final class ContactPickerClickListener3 implements View.OnClickListener {
    final PayForMeFragment fragment;

    ContactPickerClickListener3(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestContactPermission(111);
    }
}
