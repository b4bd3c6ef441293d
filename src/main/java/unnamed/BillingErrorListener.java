/*
 * Volley error callback for a billing search: any network or server failure shows the retry
 * message through the fragment, as a toast when refresh is true or inline otherwise.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class BillingErrorListener implements Response.ErrorListener {

    final BillingFragment fragment;
    private final boolean refresh;

    BillingErrorListener(final BillingFragment fragment, final boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        fragment.showErrorMessage(fragment.context.getResources().getString(R.string.error_retry), refresh);
    }
}
