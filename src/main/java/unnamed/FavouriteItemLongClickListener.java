/*
 * Long-click handler on a favourite that opens the delete confirmation for that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class FavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CallMeFragment owner;
	
	FavouriteItemLongClickListener(CallMeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		owner.confirmDeleteFavourite(position);
		
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
