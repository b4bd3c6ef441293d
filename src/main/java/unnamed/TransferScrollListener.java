/*
 * Reacts to every scroll of the transfer list in two ways. It enables swipe refresh only while the
 * list sits at its very top. It also starts the next-page request once the bottom is reached, as
 * long as no load is running, more pages remain and the last page load did not fail.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.android.volley.Request;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferScrollListener implements AbsListView.OnScrollListener {

    private final TransferHistoryFragment fragment;

    TransferScrollListener(TransferHistoryFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // The first child's top becomes negative once it is partly scrolled off. An empty list
        // counts as 0, so refresh stays enabled.
        int topRowVerticalPosition = (fragment.listView == null || fragment.listView.getChildCount() == 0) ? 0 : fragment.listView.getChildAt(0).getTop();
        fragment.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

        // The bottom is reached when first visible plus visible count equals the total. That total
        // includes the footer: 10 + 5 == 15 triggers, 9 + 5 does not. An empty nextPageUrl means
        // the last page is already loaded.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
                && !fragment.loading &&
                !fragment.nextPageUrl.equals("")) {

            // A visible disconnect footer means the previous page load failed. Loading then pauses
            // until the retry button or a refresh hides it.
            if (fragment.disconnectFooter.getVisibility() == View.GONE) {

                if(AppUtils.isNetworkAvailable(fragment.context)) {

                    String startDate=fragment.startDateInput.getText().toString();
                    String endDate=fragment.endDateInput.getText().toString();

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
    }
}
