/*
 * Handles the retry button in the list footer. It reloads the page at nextPageUrl as a next-page
 * request, hiding the disconnect footer and showing the loading one. Without a network it only
 * toasts. This is the way out of the disconnected footer state, since the scroll listener skips
 * loading while that footer is visible.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferHistoryRetryClickListener implements View.OnClickListener {

    private final TransferHistoryFragment fragment;

    TransferHistoryRetryClickListener(TransferHistoryFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        if(AppUtils.isNetworkAvailable(fragment.context)) {

            String startDate=fragment.startDateInput.getText().toString();
            String endDate=fragment.endDateInput.getText().toString();

            // Marked as loading before queueing so scrolling cannot start a second request for the
            // same page.
            fragment.loading=true;
            fragment.disconnectFooter.setVisibility(View.GONE);
            fragment.loadingFooter.setVisibility(View.VISIBLE);

            TransferHistoryRequest request = new TransferHistoryRequest(fragment, Request.Method.POST, fragment.nextPageUrl, new TransferSuccessListener(fragment, true, false), new TransferHistoryErrorListener(fragment, true, false), startDate, endDate);
            fragment.requestQueue.add(request);

        }

        else {

            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        }
    }
}
