/*
 * Runs a billing search when the search button is tapped. After a network check and date
 * validation it either filters the last server result locally by the selected type or, with no
 * type selected and no search in flight, posts a DateRangeRequest whose reply goes to showItems or
 * the inline error.
 */
package unnamed;

import android.view.View;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.CallRecord;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

final class SearchClickListener implements View.OnClickListener {

    final BillingFragment fragment;

    SearchClickListener(final BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        if (!AppUtils.isNetworkAvailable(fragment.context)) {
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
        } else if (fragment.validateDateRange(fragment.startDateField.getText().toString(), fragment.endDateField.getText().toString())) {
            // A selected type never triggers a request; it only narrows items, and the date
            // listeners return the spinner to its first entry so a changed range is fetched first.
            if (null != fragment.selectedType) {
                // With no earlier result there is nothing to filter and the tap does nothing.
                if (fragment.items.size() > 0) {
                    fragment.filteredItems.clear();
                    for (final CallRecord item : (ArrayList<CallRecord>) fragment.items) {
                        // "VAS" keeps every record whose type is not SMS, CALL or DATA, in any
                        // letter case.
                        if (fragment.selectedType.equals("VAS")) {
                            final String upperCase = item.getType().toUpperCase(Locale.getDefault());
                            switch (upperCase) {
                                case "SMS":
                                case "CALL":
                                case "DATA":
                                    break;
                                default:
                                    fragment.filteredItems.add(item);
                                    break;
                            }
                        } else if (item.getType().toUpperCase(Locale.getDefault()).equals(fragment.selectedType)) {
                            fragment.filteredItems.add(item);
                        }
                    }
                    // The adapter shows filteredItems, so it is notified only when something
                    // matched; otherwise the no-result text replaces the list, and tapping it does
                    // not retry.
                    if (fragment.filteredItems.size() > 0) {
                        fragment.adapter.notifyDataSetChanged();
                        fragment.searchErrorText.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.searchErrorText.setText(fragment.context.getResources().getString(R.string.no_result));
                        fragment.searchErrorText.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    }
                }
            } else if (!fragment.loading) {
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
            }
        }
    }
}
