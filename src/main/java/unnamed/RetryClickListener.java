/*
 * Handles taps on the information page's error text: it either leaves for the home screen or
 * repeats the original load.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

final class RetryClickListener implements View.OnClickListener {

    final InformationFragment fragment;

    RetryClickListener(final InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        if (fragment.exitToHome) {
            final Intent intent = new Intent(fragment.context, HomeActivity.class);
            // Clears the activities above HomeActivity and passes EXIT as true.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            fragment.startActivity(intent);
        } else if (AppUtils.isNetworkAvailable(fragment.context)) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
            fragment.errorText.setVisibility(View.GONE);
            // Same choice as in onCreateView: type 3 loads the fixed news URL, any other type
            // posts the content request again.
            switch (fragment.type) {
                case 3:
                    fragment.webView.setVisibility(View.VISIBLE);
                    fragment.webView.loadUrl(ApiUrls.detailNewsPageUrl);
                    break;
                default:
                    fragment.loadContent();
                    break;
            }
        }
    }
}
