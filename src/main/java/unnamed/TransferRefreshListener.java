/*
 * Handles pull-to-refresh by reloading the first page with the current dates. The disconnect
 * footer is hidden first, because a first-page result replaces the list and any failed next-page
 * state with it. The refreshing flag passed to both response listeners makes failures appear as a
 * toast rather than in the full error text.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final TransferHistoryFragment fragment;

    TransferRefreshListener(TransferHistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {

        if (fragment.disconnectFooter.getVisibility() == View.VISIBLE) {
            fragment.disconnectFooter.setVisibility(View.GONE);
        }

        if(AppUtils.isNetworkAvailable(fragment.context)) {
            String startDate=fragment.startDateInput.getText().toString();
            String endDate=fragment.endDateInput.getText().toString();

            // Same view switch as a search: loading is set, and the list area is hidden behind the
            // progress bar until a response arrives.
            fragment.loading=true;
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.errorText.setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.GONE);

            String url= ApiUrls.transferHistoryUrl;
            TransferHistoryRequest request = new TransferHistoryRequest(fragment, Request.Method.POST, url, new TransferSuccessListener(fragment, false, true), new TransferHistoryErrorListener(fragment, false, true), startDate, endDate);
            fragment.requestQueue.add(request);

        }

        else {

            // With no request queued, no response will come to stop the spinner, so it is stopped
            // here.
            fragment.refreshLayout.setRefreshing(false);
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
