/*
 * Volley error callback for the plan request: any network or server failure shows the generic
 * retry message, and tapping that text retries.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class PlanErrorListener implements Response.ErrorListener {
    final PlanFragment fragment;

    PlanErrorListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        fragment.showError(fragment.context.getResources().getString(R.string.error_retry));
    }
}
