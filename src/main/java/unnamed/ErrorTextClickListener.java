/*
 * Makes the news error text act as a retry button: when online, a tap reloads the first page from
 * fragment.url, unless the text shows no_data; when offline it shows a toast.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class ErrorTextClickListener implements View.OnClickListener {

    // Variables
    final NewsFragment fragment;

    ErrorTextClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_data))) {
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                fragment.errorText.setVisibility(View.GONE);
                fragment.loadingBar.setVisibility(View.VISIBLE);
                // loadMore and refresh are both false, so the result goes to the full-screen path
                // of showNews or showMessage and replaces the list.
                fragment.requestNews(fragment.url, false, false);
            } else {
                // Avoid a toast when the error text already states there is no connection.
                if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection))) {
                    AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
                }
            }
        }
    }
}
