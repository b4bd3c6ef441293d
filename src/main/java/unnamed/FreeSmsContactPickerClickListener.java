package unnamed;

import android.view.View;

final class FreeSmsContactPickerClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    FreeSmsContactPickerClickListener(FreeSmsFragment ctx) {
        this.fragment = ctx;
    }

    public final void onClick(View v) {
        // Request code 111 lets the permission result tell which option started it.
        this.fragment.requestContactPermission(111);
    }
}
