/*
 * Reports a failed account-info request through the fragment's showError with the retry text. It
 * carries isRefresh, so a swipe refresh gets a toast and a first load gets the error screen.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class UserDetailErrorListener implements Response.ErrorListener
{
    final UserDetailFragment fragment;
    private final boolean isRefresh;

    UserDetailErrorListener(UserDetailFragment fragment, boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        fragment.showError(fragment.context.getResources().getString(R.string.error_retry), isRefresh);
    }
}
