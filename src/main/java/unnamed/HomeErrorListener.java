/*
 * Maps any failed home request to showError with error_retry. The isRefresh flag given to the
 * request decides whether that becomes a toast over the current content or a full-screen error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class HomeErrorListener implements Response.ErrorListener {

    private final boolean isRefresh;
    final HomeFragment fragment;

    HomeErrorListener(HomeFragment homeFragment, boolean isRefresh) {
        this.fragment = homeFragment;
        this.isRefresh = isRefresh;
    }

    public final void onErrorResponse(VolleyError error) {
        this.fragment.showError(this.fragment.context.getResources().getString(R.string.error_retry), this.isRefresh);
    }
}
