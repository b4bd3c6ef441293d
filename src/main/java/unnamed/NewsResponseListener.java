/*
 * Parses a news reply and passes it to NewsFragment with the request's loadMore and refresh flags.
 * A non-empty body must be JSON with message and errorCode: 000000 with a non-null data object
 * goes to showNews, 000000 with data missing or null shows no_data, 000006 opens a non-cancelable
 * dialog with the message, and any other code shows the message. An empty body or any exception,
 * including a JSONException thrown from showNews, shows the retry error.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class NewsResponseListener implements Response.Listener<String> {

    // Variables
    final NewsFragment fragment;
    private final boolean loadMore;
    private final boolean refresh;

    NewsResponseListener(NewsFragment fragment, final boolean loadMore, final boolean refresh) {
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(String response) {
        try {
            if (response.compareTo("") != 0) {
                JSONObject json = new JSONObject(response);
                // Read up front, so a reply without message throws even when the code is a success
                // and ends in the retry error.
                String errMsg = json.getString("message");
                String errCode = json.getString("errorCode");
                if (errCode.equals("000000")) {
                    if (json.has("data")) {
                        if (!json.isNull("data")) {
                            fragment.showNews(json.getJSONObject("data"), loadMore, refresh);
                        } else {
                            // refresh is passed as false, so a refresh that returns no data shows
                            // no_data in the error text rather than as a toast.
                            fragment.showMessage(fragment.context.getResources().getString(R.string.no_data), loadMore, false);
                        }
                    } else {
                        fragment.showMessage(fragment.context.getResources().getString(R.string.no_data), loadMore, false);
                    }
                } else if (errCode.equals("000006")) {
                    // Only the dialog is shown; the list and footer are left as they are.
                    AppUtils.showNonCancelableDialog(fragment.context, json.getString("message"));
                } else {
                    fragment.showMessage(errMsg, loadMore, refresh);
                }
            } else {
                fragment.showMessage(fragment.context.getResources().getString(R.string.error_retry), loadMore, refresh);
            }
        } catch (Exception e) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.error_retry), loadMore, refresh);
        }
    }
}
