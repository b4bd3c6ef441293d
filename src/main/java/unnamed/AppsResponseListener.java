/*
 * Parses the server reply to the apps request. A non-empty body is read as JSON: errorCode 000000
 * passes the data array to showApps, 000006 shows a non-cancelable dialog with the message, and
 * any other code shows the message as the error text. A parse failure or a missing key shows the
 * retry error instead.
 */
package unnamed;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppsResponseListener implements Response.Listener<String> {

    // Variables
    final AppsFragment fragment;

    AppsResponseListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {

        try {
            // An empty body skips every branch and leaves the screen as it is.
            if (response.compareTo("") != 0) {
                JSONObject json = new JSONObject(response);
                String errCode = json.getString("errorCode");
                if (errCode.equals("000000")) {
                    JSONArray apps = json.getJSONArray("data");
                    fragment.showApps(apps);
                } else if (errCode.equals("000006")) {
                    AppUtils.showNonCancelableDialog(fragment.context, json.getString("message"));
                } else {
                    fragment.showError(json.getString("message"));
                }
            }
        } catch (Exception e) {
            fragment.showError(fragment.context.getResources().getString(R.string.error_retry));
        }
    }
}
