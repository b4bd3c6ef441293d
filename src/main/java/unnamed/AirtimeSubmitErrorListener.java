/*
 * On a failed submit request, closes the owner's progress dialog first and then shows the generic
 * error string as a toast. The Volley error itself is not inspected.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class AirtimeSubmitErrorListener implements Response.ErrorListener
{
    final CreditMeFragment owner;

    AirtimeSubmitErrorListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        owner.showProgress(false, "");
        AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.error));
    }
}
