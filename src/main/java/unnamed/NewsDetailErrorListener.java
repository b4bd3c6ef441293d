/*
 * On a Volley failure, shows the retry string through the fragment's showError. It passes on the
 * flag given at construction, which chooses between a toast and the full error view.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class NewsDetailErrorListener implements Response.ErrorListener
{
    final NewsDetailFragment fragment;
    private final boolean showInToastIfError;

    NewsDetailErrorListener(NewsDetailFragment fragment, boolean showInToastIfError)
    {
        this.fragment  = fragment;
        this.showInToastIfError = showInToastIfError;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        fragment.showError(fragment.context.getResources().getString(R.string.error_retry), showInToastIfError);
    }
}
