/*
 * Lets the inline search error act as a retry: a tap repeats the date-range search with refresh
 * off, unless the text is the no-result message.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class SearchErrorClickListener implements View.OnClickListener {

    final BillingFragment fragment;

    SearchErrorClickListener(final BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // A no-result message ignores taps; only failure messages retry.
        if (!fragment.searchErrorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_result))) {
            // An invalid range stops here after validateDateRange's toast.
            if (fragment.validateDateRange(fragment.startDateField.getText().toString(), fragment.endDateField.getText().toString())) {
                if (AppUtils.isNetworkAvailable(fragment.context)) {
                    fragment.searchErrorText.setVisibility(View.GONE);
                    fragment.searchLoadingBar.setVisibility(View.VISIBLE);
                    // Sets loading so a tap on the search button while this request runs does not
                    // send another.
                    fragment.loading = true;
                    fragment.searchLoadingBar.setVisibility(View.VISIBLE);
                    fragment.searchErrorText.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.GONE);
                    final DateRangeRequest searchRequest = new DateRangeRequest(fragment, Request.Method.POST, ApiUrls.wsViewDetailBillingUrl,
                            new BillingResponseListener(fragment, false),
                            new BillingErrorListener(fragment, false),
                            fragment.startDateField.getText().toString(),
                            fragment.endDateField.getText().toString());
                    fragment.requestQueue.add(searchRequest);
                } else if (!fragment.searchErrorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection))) {
                    AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
                }
            }
        }
    }
}
