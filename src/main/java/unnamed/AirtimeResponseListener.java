/*
 * Hands the raw string body of a successful Volley response, unchanged, to the owner's
 * handleCreditTypesResponse.
 */
package unnamed;

import com.android.volley.Response;

final class AirtimeResponseListener implements Response.Listener<String>
{
    final CreditMeFragment owner;

    AirtimeResponseListener(CreditMeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String response)
    {
        owner.handleCreditTypesResponse(response);
    }
}
