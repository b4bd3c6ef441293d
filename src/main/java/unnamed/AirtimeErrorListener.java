/*
 * On any Volley failure of the request it is attached to, shows the generic retry message through
 * the owner's showError and ignores the error details.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class AirtimeErrorListener implements Response.ErrorListener
{
    final CreditMeFragment owner;

    AirtimeErrorListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        owner.showError(owner.context.getResources().getString(R.string.error_retry));
    }
}
