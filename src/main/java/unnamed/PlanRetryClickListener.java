/*
 * Retries the plan request when the error text is tapped; without a network it only shows a toast.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class PlanRetryClickListener implements View.OnClickListener {
    final PlanFragment fragment;

    PlanRetryClickListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while the text equals the no_data string; otherwise the error is hidden
        // and the spinner shown, and the content stays as it was until showPlans or showError
        // handles the reply.
        if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_data))) {
            // Check if network is available
            if (AppUtils.isNetworkAvailable(fragment.context)) {
                // Hide error
                fragment.errorText.setVisibility(View.GONE);

                // Show loading
                fragment.progressBar.setVisibility(View.VISIBLE);

                // Load plans
                fragment.loadPlans();
            } else {
                // The toast is skipped when the error text already reads no_connection, so the
                // same message is not repeated over what is on screen.
                if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection))) {
                    AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
                }
            }
        }
    }
}
