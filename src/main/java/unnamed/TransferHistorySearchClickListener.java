/*
 * Starts a new search from the first-page URL with the current dates and type filter, hiding the
 * list and error text behind the progress bar. Unlike the other listeners it does not check the
 * network first. An offline failure comes back through the error listener and shows as the generic
 * error text.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.utils.ApiUrls;

final class TransferHistorySearchClickListener implements View.OnClickListener {

    private final TransferHistoryFragment fragment;

    TransferHistorySearchClickListener(TransferHistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        String url= ApiUrls.transferHistoryUrl;
        String startDate=fragment.startDateInput.getText().toString();
        String endDate=fragment.endDateInput.getText().toString();

        fragment.loading=true;

        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorText.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.GONE);

        TransferHistoryRequest request = new TransferHistoryRequest(fragment, Request.Method.POST, url, new TransferSuccessListener(fragment, false, false), new TransferHistoryErrorListener(fragment, false, false), startDate, endDate);
        fragment.requestQueue.add(request);
    }
}
