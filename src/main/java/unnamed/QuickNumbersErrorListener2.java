package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

/**
 * Any network or HTTP failure shows the generic error, which the user can tap to retry.
 */
final class QuickNumbersErrorListener2 implements Response.ErrorListener {
    final TransferMoneyFragment fragment;

    QuickNumbersErrorListener2(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.showError(fragment.context.getResources().getString(R.string.error));
    }
}
