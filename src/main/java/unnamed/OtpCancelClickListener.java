/*
 * Closes the one-time-code dialog without sending, so the transfer stops after its first round.
 */
package unnamed;

import android.view.View;

final class OtpCancelClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    private final EditDialog dialog;

    OtpCancelClickListener(IShareFragment owner, EditDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
