/*
 * Click handler that asks the owning fragment to pick a contact under request code 222, which
 * onActivityResult stores as a favourite.
 */
package unnamed;

import android.view.View;

final class AddFavouriteClickListener implements View.OnClickListener {
	
	final CallMeFragment owner;
	
	AddFavouriteClickListener(CallMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.pickContactWithPermission(222);
	}
}
