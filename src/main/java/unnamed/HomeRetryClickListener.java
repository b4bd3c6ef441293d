/*
 * Retries the first home load when the full-screen error text is tapped.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class HomeRetryClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeRetryClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public final void onClick(View v) {
        // When the text shows no_data, the tap does nothing.
        if (this.fragment.errorText.getText().toString().equals(this.fragment.context.getResources().getString(R.string.no_data))) {
            return;
        }
        // Puts the spinner back in place of the error, then loads in first-load mode so that a new
        // failure shows as full-screen text again.
        if (AppUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.errorText.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.loadHome(false);
            return;
        }
        // Still offline: shows a no_connection toast unless the error text already reads exactly
        // that.
        if (!this.fragment.errorText.getText().toString().equals(this.fragment.context.getResources().getString(R.string.no_connection))) {
            AppUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
