/*
 * Treats a tap on the fragment's full-screen error text as a retry of the first page of transfer
 * history. When the text shows the no-result message, the tap does nothing. Otherwise, with a
 * network, it hides the error, shows the progress bar and posts a fresh first-page request with
 * the current date fields. Without a network it toasts a no-connection notice, unless the error
 * text already says so.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class ErrorRetryClickListener implements View.OnClickListener {

    private final TransferHistoryFragment fragment;

    ErrorRetryClickListener(TransferHistoryFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_result))) {
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                fragment.errorText.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                String startDate = fragment.startDateInput.getText().toString();
                String endDate = fragment.endDateInput.getText().toString();

                // Setting loading before queueing keeps the scroll listener from starting a
                // next-page request while this one runs.
                fragment.loading = true;

                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.errorText.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.GONE);

                // Flags false, false make the response replace the list and report failures in the
                // full error text rather than in a toast or the footer.
                TransferHistoryRequest request = new TransferHistoryRequest(fragment, Request.Method.POST, ApiUrls.transferHistoryUrl, new TransferSuccessListener(fragment, false, false), new TransferHistoryErrorListener(fragment, false, false), startDate, endDate);
                fragment.requestQueue.add(request);
            }

            else if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection))) {

                AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
            }
        }

    }
}
