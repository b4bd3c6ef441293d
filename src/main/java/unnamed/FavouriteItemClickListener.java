package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.TextBundle;

final class FavouriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final CallMeFragment owner;
	
	FavouriteItemClickListener(CallMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The stored phone number keeps digits only, as the picker does, then the cursor goes to
		// the end.
		String phone = ((TextBundle)owner.favourites.get(position)).getPhoneNumber().replaceAll("[^0-9]", "");
		owner.phoneInput.setText(phone);
		owner.phoneInput.setSelection(phone.length());
		owner.phoneInput.requestFocus();
	}
}
