/*
 * Copies the phone number of a tapped favourite into the recipient field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.TextBundle;

final class TransferMoneyFavouriteItemClickListener implements AdapterView.OnItemClickListener {
    final TransferMoneyFragment fragment;

    TransferMoneyFavouriteItemClickListener(TransferMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextBundle contact = (TextBundle) fragment.favourites.get(position);
        // The phone number is the number passed to TextBundle when the favourite was added.
        String phone = contact.getPhoneNumber();
        // Keeps digits only, so "+00 12-34" becomes "001234". The cursor then goes after the last
        // digit and the field takes focus for editing.
        phone = phone.replaceAll("[^0-9]", "");
        fragment.phoneInput.setText(phone);
        fragment.phoneInput.setSelection(phone.length());
        fragment.phoneInput.requestFocus();
    }
}
