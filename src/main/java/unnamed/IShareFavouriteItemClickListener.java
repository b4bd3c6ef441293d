/*
 * Fills the phone field from a tapped favourite, using the same digit stripping as a direct
 * contact pick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.TextBundle;

final class IShareFavouriteItemClickListener implements AdapterView.OnItemClickListener
{
    final IShareFragment owner;

    IShareFavouriteItemClickListener(IShareFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TextBundle contact = (TextBundle) owner.favourites.get(position);
        String phone = contact.getPhoneNumber();
        // Favourites are stored with the number as picked, so every non-digit is removed here;
        // e.g. "+1 (555) 010-99" becomes "155501099".
        phone = phone.replaceAll("[^0-9]", "");

        owner.phoneInput.setText(phone);
        // Puts the cursor after the last digit, at the length of the stripped text.
        owner.phoneInput.setSelection(phone.length());
        owner.phoneInput.requestFocus();
    }
}
