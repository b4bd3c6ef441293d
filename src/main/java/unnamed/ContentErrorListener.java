/*
 * Volley error callback for the information page: shows the generic error text, which is tappable
 * for a retry, and hides the loading bar.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

final class ContentErrorListener implements Response.ErrorListener {

    final InformationFragment fragment;

    ContentErrorListener(final InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        fragment.errorText.setText(fragment.context.getResources().getString(R.string.error));
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
