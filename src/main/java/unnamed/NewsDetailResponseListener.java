package unnamed;

import com.android.volley.Response;

final class NewsDetailResponseListener implements Response.Listener<String>
{
    final NewsDetailFragment fragment;
    /**
     * This flag chooses toast (true) or inline (false) error display and is passed straight to
     * handleResponse.
     */
    private final boolean showProgress;

    NewsDetailResponseListener(NewsDetailFragment fragment, boolean showProgress)
    {
        this.fragment  = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public final void onResponse(String s)
    {
        fragment.handleResponse(s, showProgress);
    }
}
