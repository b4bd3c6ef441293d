/*
 * Handles a pull-to-refresh: hides any footer retry row, then reloads the first page from
 * fragment.url with refresh set, so a failure shows as a toast and keeps the current list; offline
 * it stops the spinner and shows a toast.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    // Variables
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Hiding the retry row lets NewsScrollListener load later pages again after the refresh.
        if (fragment.layoutDisconnectFooterList.getVisibility() == View.VISIBLE) {
            fragment.layoutDisconnectFooterList.setVisibility(View.GONE);
        }

        if (AppUtils.isNetworkAvailable(fragment.context)) {
            fragment.requestNews(fragment.url, false, true);
        } else {
            fragment.refreshLayout.setRefreshing(false);
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
