/*
 * Handles taps on the error text, which doubles as a retry button. It reloads unless the text is
 * the no_data message, and without a network it only warns.
 */
package unnamed;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class IShareRetryClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    IShareRetryClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (!owner.errorText.getText().toString().equals(
                owner.context.getResources().getString(R.string.no_data)))
        {
            if (AppUtils.isNetworkAvailable(owner.context))
            {
                owner.errorText.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.loadData();
            }
            else
            {
                // Skips the toast when the error text already reads no_connection, so the same
                // message is not shown twice.
                if (!owner.errorText.getText().toString().equals(
                        owner.context.getResources().getString(R.string.no_connection)))
                    AppUtils.showToast(owner.context,
                            owner.context.getResources().getString(R.string.no_connection));
            }
        }
    }
}
