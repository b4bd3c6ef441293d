/*
 * Retries a failed page append from the footer button: online it requests loadMoreUrl as an
 * append, which swaps the footer back to its loading row; offline it shows a toast and the retry
 * row stays.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class RetryButtonClickListener implements View.OnClickListener {

    // Variables
    final NewsFragment fragment;

    RetryButtonClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            fragment.requestNews(fragment.loadMoreUrl, true, false);
        } else {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
