/*
 * Hides the information page's loading bar once the WebView reports progress of 99 or more out of
 * 100; lower values leave it showing.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    final InformationFragment fragment;

    ProgressChromeClient(final InformationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        if (newProgress >= 99) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
