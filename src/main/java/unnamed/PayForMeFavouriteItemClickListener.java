/*
 * Fills the phone field from a tapped favourite.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.TextBundle;

final class PayForMeFavouriteItemClickListener implements AdapterView.OnItemClickListener {
    final PayForMeFragment fragment;

    PayForMeFavouriteItemClickListener(PayForMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Set contact
        String number = ((TextBundle) fragment.favourites.get(position)).getPhoneNumber().replaceAll("[^0-9]", "");
        // All non-digits are stripped first, so "+234 801-234" becomes "234801234"; the cursor
        // then moves to the end and the field takes focus.
        fragment.phoneInput.setText(number);
        fragment.phoneInput.setSelection(number.length());
        fragment.phoneInput.requestFocus();
    }
}
