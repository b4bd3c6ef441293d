package unnamed;

import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    FirstOptionClickListener(FreeSmsFragment ctx) {
        this.fragment = ctx;
    }

    public final void onClick(View v) {
        // Request code 111 lets the permission result tell which option started it.
        this.fragment.requestContactPermission(111);
    }
}
