/*
 * Handles a tap on the SMS screen's error text. The tap is ignored for no_data, reloads through
 * loadSmsInfo with the spinner shown when online, and otherwise shows a no_connection toast unless
 * the text already reads that.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class ReloadClickListener implements View.OnClickListener {

    final FreeSmsFragment fragment;

    ReloadClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (fragment.errorView.getText().toString().equals(fragment.context.getResources().getString(R.string.no_data))) {
            return;
        }
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            // The error text is hidden and the spinner shown before the request, so the old
            // message does not stay on screen while loading.
            fragment.errorView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.loadSmsInfo();
            return;
        }
        if (!fragment.errorView.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection))) {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
