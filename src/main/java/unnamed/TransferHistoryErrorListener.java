/*
 * Reports any failed transfer history request through the fragment's showMessage with the generic
 * error string. The two flags chosen by whoever builds it decide whether the message goes to the
 * list footer, a toast, or the full error text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class TransferHistoryErrorListener implements Response.ErrorListener {

    private final TransferHistoryFragment fragment;
    private final boolean loadMore;
    private final boolean refreshing;

    TransferHistoryErrorListener(TransferHistoryFragment transferHistoryFragment, boolean loadMore, boolean refreshing) {

        this.fragment=transferHistoryFragment;
        this.loadMore=loadMore;
        this.refreshing=refreshing;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        fragment.showMessage(fragment.context.getResources().getString(R.string.error), loadMore, refreshing);
    }
}
