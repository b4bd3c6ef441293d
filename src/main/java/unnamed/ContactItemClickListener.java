/*
 * Copies a tapped favourite's number into the phone field, keeping digits only.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final FreeSmsFragment fragment;

    ContactItemClickListener(FreeSmsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Strips everything but digits, so "+1 (555) 010" becomes "1555010".
        String number = this.fragment.favourites.get(position).getPhoneNumber().replaceAll("[^0-9]", "");
        this.fragment.phoneEdit.setText(number);
        // Places the cursor after the last digit before focusing the field.
        this.fragment.phoneEdit.setSelection(number.length());
        this.fragment.phoneEdit.requestFocus();
    }
}
