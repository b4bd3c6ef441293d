/*
 * Forwards a successful response body to the fragment's handleResponse with the toast flag fixed
 * at construction. Parse errors are then reported the way the caller of loadNews asked.
 */
package unnamed;

import com.android.volley.Response;

final class NewsDetailResponseListener implements Response.Listener<String>
{
    final NewsDetailFragment fragment;
    private final boolean showInToastIfError;

    NewsDetailResponseListener(NewsDetailFragment fragment, boolean showInToastIfError)
    {
        this.fragment  = fragment;
        this.showInToastIfError = showInToastIfError;
    }

    @Override
    public final void onResponse(String response)
    {
        fragment.handleResponse(response, showInToastIfError);
    }
}
