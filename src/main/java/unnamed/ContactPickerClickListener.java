/*
 * Click handler for the contact picker button; request code 111 makes onActivityResult copy the
 * picked number into the phone field.
 */
package unnamed;

import android.view.View;

final class ContactPickerClickListener implements View.OnClickListener {
	
	final CallMeFragment owner;
	
	ContactPickerClickListener(CallMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.pickContactWithPermission(111);
	}
}
