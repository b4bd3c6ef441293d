/*
 * Handles a failed transfer request by hiding the progress the send listener showed and toasting
 * the generic error text. No retry is made, so the user must press send again.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferMoneyErrorListener implements Response.ErrorListener {
    final TransferMoneyFragment fragment;

    TransferMoneyErrorListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.showProgress(false, "");
        AppUtils.showToast(fragment.context, fragment.getResources().getString(R.string.error));
    }
}
