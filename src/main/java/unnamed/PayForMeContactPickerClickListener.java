/*
 * Contact-picker button handler: request code 111 makes onActivityResult put the picked number
 * into the phone field.
 */
package unnamed;

import android.view.View;

final class PayForMeContactPickerClickListener implements View.OnClickListener {
    final PayForMeFragment fragment;

    PayForMeContactPickerClickListener(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestContactPermission(111);
    }
}
