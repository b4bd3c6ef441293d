/*
 * Handles the information page reply: on "000000" it loads the HTML in data.content into the
 * WebView, on "000006" it shows the server message in a dialog the user cannot cancel, and on any
 * other code, an empty body or a parse error it shows the generic error text and hides the loading
 * bar.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

final class ContentResponseListener implements Response.Listener {

    final InformationFragment fragment;

    ContentResponseListener(final InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final Object response) {
        final String resultStr = (String) response;
        try {
            if (0 != resultStr.compareTo("")) {
                final JSONObject json = new JSONObject(resultStr);
                final String code = json.getString("errorCode");
                if (code.equals("000000")) {
                    // A missing data object or content field throws here and ends in the catch
                    // below.
                    final String content = json.getJSONObject("data").getString("content");
                    // Empty base and history URLs; the loading bar is not hidden here but by
                    // ProgressChromeClient once the page reports enough progress.
                    fragment.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
                    fragment.webView.setVisibility(View.VISIBLE);
                } else if (code.equals("000006")) {
                    final String message = json.getString("message");
                    AppUtils.showNonCancelableDialog(fragment.context, message);
                } else {
                    fragment.errorText.setText(fragment.context.getResources().getString(R.string.error));
                    fragment.loadingBar.setVisibility(View.GONE);
                    fragment.errorText.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.errorText.setText(fragment.context.getResources().getString(R.string.error));
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.errorText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            fragment.errorText.setText(fragment.context.getResources().getString(R.string.error));
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.errorText.setVisibility(View.VISIBLE);
        }
    }
}
