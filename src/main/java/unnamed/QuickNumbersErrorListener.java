/*
 * Turns a failed info request, whether a network or an HTTP error, into the retryable error page.
 * It uses the same error_retry text as an unreadable reply.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class QuickNumbersErrorListener implements Response.ErrorListener
{
    final IShareFragment owner;

    QuickNumbersErrorListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        owner.showError(owner.context.getResources().getString(R.string.error_retry));
    }
}
