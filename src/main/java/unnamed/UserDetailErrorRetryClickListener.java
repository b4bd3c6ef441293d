/*
 * Handles taps on the error text. When the network is up, it retries the account-info load as a
 * first load; otherwise it may toast the no-connection message.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class UserDetailErrorRetryClickListener implements View.OnClickListener
{
    final UserDetailFragment fragment;

    UserDetailErrorRetryClickListener(UserDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // A no_data message cannot be retried, so the tap does nothing.
        if (fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_data)))
            return;

        // Without network, the toast appears only if the error text does not already say
        // no_connection, so the same message is not shown twice.
        if (AppUtils.isNetworkAvailable(fragment.context))
        {
            fragment.errorText.setVisibility(View.GONE);
            fragment.loadingBar.setVisibility(View.VISIBLE);
            fragment.loadUserDetail(false);
        }
        else if (!fragment.errorText.getText().toString().equals(fragment.context.getResources().getString(R.string.no_connection)))
            AppUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.no_connection));
    }
}
