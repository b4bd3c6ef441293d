/*
 * Parses the info reply. errorCode "000000" passes the data object to showQuickNumbers, "000006"
 * shows the server message in a non-cancelable dialog, and any other code shows that message as
 * the page error.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class QuickNumbersResponseListener implements Response.Listener
{
    final IShareFragment owner;

    QuickNumbersResponseListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object rawResponse)
    {
        String response = (String) rawResponse;

        try
        {
            // An empty body leaves the page exactly as it is.
            if (response.compareTo("") != 0)
            {
                JSONObject json = new JSONObject(response);
                String errorCode = json.getString("errorCode");

                if (errorCode.equals("000000"))
                {
                    JSONObject data = json.getJSONObject("data");
                    owner.showQuickNumbers(data);
                }
                else
                {
                    // This branch only adds the dialog and leaves the page state untouched.
                    if (errorCode.equals("000006"))
                        AppUtils.showNonCancelableDialog(owner.context, json.getString("message"));
                    else
                        owner.showError(json.getString("message"));
                }
            }
        }
        catch (Exception e)
        {
            // Malformed JSON or a missing key falls back to the retryable error text.
            owner.showError(owner.context.getResources().getString(R.string.error_retry));
        }
    }
}
