package unnamed;

import android.view.View;

/**
 * Request code 111 makes the picked number fill the phone field.
 */
final class ContactPickerClickListener2 implements View.OnClickListener
{
    final IShareFragment owner;

    ContactPickerClickListener2(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.checkContactPermission(111);
    }
}
