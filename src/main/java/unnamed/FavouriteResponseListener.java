package unnamed;

import com.android.volley.Response;

final class FavouriteResponseListener implements Response.Listener<String> {
	
	final CallMeFragment owner;
	
	FavouriteResponseListener(CallMeFragment owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onResponse(String response) {
		
		// Hides the progress dialog before parsing, even when the body is empty.
		owner.showProgress(false, "");
		owner.handleFavouriteResponse(response);
	}
}
