/*
 * Volley error callback for a news request; it carries that request's loadMore and refresh flags
 * so showMessage puts the retry error in the right place: the footer retry row, a toast, or the
 * full-screen error text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class NewsErrorListener implements Response.ErrorListener {

    // Variables
    final NewsFragment fragment;
    private final boolean loadMore;
    private final boolean refresh;

    NewsErrorListener(NewsFragment fragment, final boolean loadMore, final boolean refresh) {
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.showMessage(fragment.context.getResources().getString(R.string.error_retry), loadMore, refresh);
    }
}
