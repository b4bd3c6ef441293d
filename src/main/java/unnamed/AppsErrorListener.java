/*
 * Handles a failed apps request by showing the generic retry message in the fragment's error text;
 * the details of the VolleyError are not used.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class AppsErrorListener implements Response.ErrorListener {

    // Variables
    final AppsFragment fragment;

    AppsErrorListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.showError(fragment.context.getResources().getString(R.string.error_retry));
    }
}
