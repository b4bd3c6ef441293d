/*
 * Handles the swipe-to-refresh gesture on the billing list by re-running the date-range search
 * with refresh set, so failures appear as toasts instead of replacing the list.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BillingFragment fragment;

    RefreshListener(final BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // An invalid range just stops the spinner; validateDateRange has already shown its toast,
        // except when a date fails to parse.
        if (!fragment.validateDateRange(fragment.startDateField.getText().toString(), fragment.endDateField.getText().toString())) {
            fragment.refreshLayout.setRefreshing(false);
        } else if (null == fragment.selectedType) {
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                fragment.loading = true;
                fragment.searchLoadingBar.setVisibility(View.VISIBLE);
                fragment.searchErrorText.setVisibility(View.GONE);
                // The list is hidden while the request runs and is shown again by showItems.
                fragment.refreshLayout.setVisibility(View.GONE);
                final DateRangeRequest searchRequest = new DateRangeRequest(fragment, Request.Method.POST, ApiUrls.wsViewDetailBillingUrl,
                        new BillingResponseListener(fragment, true),
                        new BillingErrorListener(fragment, true),
                        fragment.startDateField.getText().toString(),
                        fragment.endDateField.getText().toString());
                fragment.requestQueue.add(searchRequest);
            } else {
                fragment.refreshLayout.setRefreshing(false);
                AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
            }
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
