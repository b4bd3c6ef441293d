/*
 * Handles swipe-to-refresh. With network, it reloads account info as a refresh, so new results
 * replace the current views and errors become toasts.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class UserDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final UserDetailFragment fragment;

    UserDetailRefreshListener(UserDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if (AppUtils.isNetworkAvailable(fragment.context))
            fragment.loadUserDetail(true);
        else
        {
            // The spinner is stopped here because no request will be sent to end it.
            fragment.refreshLayout.setRefreshing(false);
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
