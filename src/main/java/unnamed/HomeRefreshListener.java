/*
 * Handles the swipe gesture. With a network it reloads in refresh mode, so the existing content
 * stays until new data or a toast arrives.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public final void onRefresh() {
        if (AppUtils.isNetworkAvailable(this.fragment.context)) {
            this.fragment.loadHome(true);
        } else {
            // No request will run to stop the spinner, so it is stopped here.
            this.fragment.refreshLayout.setRefreshing(false);
            AppUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
