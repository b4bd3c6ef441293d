/*
 * Starts the contact-picker flow with request code 111, so IShareFragment writes the picked number
 * into the phone field.
 */
package unnamed;

import android.view.View;

final class IShareContactPickerClickListener implements View.OnClickListener
{
    final IShareFragment owner;

    IShareContactPickerClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.checkContactPermission(111);
    }
}
