/*
 * Turns the home-page reply into a screen state from its JSON "errorCode". "000000" passes "data"
 * to showHome, "000006" shows the server message in a dialog the user cannot dismiss, and any
 * other code shows the message through showError.
 */
package unnamed;

import com.android.volley.Response;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class HomeResponseListener implements Response.Listener<String> {

    private final boolean isRefresh;
    final HomeFragment fragment;

    HomeResponseListener(HomeFragment homeFragment, boolean isRefresh) {
        this.fragment = homeFragment;
        this.isRefresh = isRefresh;
    }

    public final void onResponse(String response) {
        String errorCode;
        try {
            // An empty body is shown as error_retry, like a body that does not parse.
            if (response.compareTo("") != 0) {
                JSONObject json = new JSONObject(response);
                errorCode = json.getString("errorCode");
                if (errorCode.equals("000000")) {
                    this.fragment.showHome(json.getJSONObject("data"), this.isRefresh);
                } else if (errorCode.equals("000006")) {
                    // Nothing on this path stops the refresh spinner or changes the loading view.
                    AppUtils.showNonCancelableDialog(this.fragment.context, json.getString("message"));
                } else {
                    this.fragment.showError(json.getString("message"), this.isRefresh);
                }
            } else {
                this.fragment.showError(this.fragment.context.getResources().getString(R.string.error_retry), this.isRefresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.showError(this.fragment.context.getResources().getString(R.string.error_retry), this.isRefresh);
        }
    }
}
