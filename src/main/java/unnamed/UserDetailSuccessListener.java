/*
 * Handles the account-info response. On errorCode "000000" it shows the content, clears the old
 * views on a refresh and fills user info, status lines and balances from the data object. Code
 * "000006" opens a non-cancelable dialog with the server message, and any other code passes that
 * message to showError. Any parsing failure falls through to showError with the retry text.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class UserDetailSuccessListener implements Response.Listener<String>
{
    final UserDetailFragment fragment;
    private final boolean isRefresh;

    UserDetailSuccessListener(UserDetailFragment fragment, boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onResponse(String response)
    {
        try
        {
            // An empty body is shown as error_retry, like a body that does not parse.
            if (response.compareTo("") != 0)
            {
                JSONObject result = new JSONObject(response);

                String errorCode = result.getString("errorCode");
                if (errorCode.equals("000000"))
                {
                    // Read before any view changes, so a missing data object goes to the outer
                    // catch without half-showing the content.
                    JSONObject infoObj = result.getJSONObject("data");

                    fragment.loadingBar.setVisibility(View.GONE);
                    fragment.errorText.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setRefreshing(false);

                    // A refresh reuses the same layouts, so the old profile and balance views are
                    // removed first; without this, each refresh would append another copy.
                    if (isRefresh)
                    {
                        fragment.userDetailLayout.removeAllViews();
                        fragment.balancesLayout.removeAllViews();
                    }

                    // The three add methods each swallow their own exceptions, so a failure in one
                    // does not stop the others from running.
                    try
                    {
                        fragment.addUserInfo(infoObj);
                        fragment.showStatusInfo(infoObj);
                        fragment.addBalances(infoObj);
                    }
                    catch (Exception ignored)
                    {
                        fragment.showError(fragment.context.getResources().getString(R.string.error_retry), isRefresh);
                    }
                }
                else if (errorCode.equals("000006"))
                    AppUtils.showNonCancelableDialog(fragment.context, result.getString("message"));
                else
                    fragment.showError(result.getString("message"), isRefresh);
            }
            else
                fragment.showError(fragment.context.getResources().getString(R.string.error_retry), isRefresh);
        }
        catch (Exception ignored)
        {
            fragment.showError(fragment.context.getResources().getString(R.string.error_retry), isRefresh);
        }
    }
}
