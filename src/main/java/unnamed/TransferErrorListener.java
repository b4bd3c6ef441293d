/*
 * Ends either transfer round on a network or HTTP failure. It closes the progress dialog opened by
 * sendTopup and shows a generic error toast, and the form keeps its input.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferErrorListener implements Response.ErrorListener
{
    final IShareFragment owner;

    TransferErrorListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        owner.showProgress(false, "");
        AppUtils.showToast(owner.context, owner.getResources().getString(R.string.error));
    }
}
