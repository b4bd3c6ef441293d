/*
 * Retries loading the quick amounts when the error text is tapped, but only when a retry can help.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class TransferMoneyErrorRetryClickListener implements View.OnClickListener {
    final TransferMoneyFragment fragment;

    TransferMoneyErrorRetryClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Error text equal to the no-data string makes the tap do nothing, while any other error
        // text allows a retry.
        String errorStr = fragment.errorText.getText().toString();
        String noDataStr = fragment.context.getResources().getString(R.string.no_data);
        if (!errorStr.equals(noDataStr)) {
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                fragment.errorText.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.requestQuickNumbers();
            } else {
                String noConnectionStr = fragment.context.getResources().getString(R.string.no_connection);
                if (!fragment.errorText.getText().toString().equals(noConnectionStr)) {
                    AppUtils.showToast(fragment.context, noConnectionStr);
                }
            }
        }
    }
}
