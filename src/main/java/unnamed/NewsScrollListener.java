/*
 * Watches the news list scroll to do two things: enable pull-to-refresh only when the list is at
 * its very top, and start the next page when the last row comes into view.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class NewsScrollListener implements AbsListView.OnScrollListener {

    // Variables
    final NewsFragment fragment;

    NewsScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible item 0 with its top at -12 pixels is partly scrolled, so refresh
        // stays disabled; an empty list counts as top 0.
        int topRowVerticalPosition = (fragment.newsList == null || fragment.newsList.getChildCount() == 0) ? 0 : fragment.newsList.getChildAt(0).getTop();
        fragment.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        // Next page only when the last row is on screen, for example first 5 plus visible 4 equals
        // total 9, nothing is loading, a load_more URL is known and the retry row is hidden.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0 && !fragment.loading && !fragment.loadMoreUrl.equals("") && fragment.layoutDisconnectFooterList.getVisibility() == View.GONE) {
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                fragment.requestNews(fragment.loadMoreUrl, true, false);
            } else {
                AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
            }
        }
    }
}
