/*
 * Closes the owner's progress dialog and then passes the raw response body to
 * handleCreditSubmitResponse for parsing.
 */
package unnamed;

import com.android.volley.Response;

final class AirtimeSubmitResponseListener implements Response.Listener<String>
{
    final CreditMeFragment owner;

    AirtimeSubmitResponseListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String response)
    {
        owner.showProgress(false, "");
        owner.handleCreditSubmitResponse(response);
    }
}
