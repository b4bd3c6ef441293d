/*
 * Any Volley failure while loading the quick amounts shows the generic error text through
 * showError, the same place where server error messages appear.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class TransferMoneyQuickNumbersErrorListener implements Response.ErrorListener {
    final TransferMoneyFragment fragment;

    TransferMoneyQuickNumbersErrorListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.showError(fragment.context.getResources().getString(R.string.error));
    }
}
