/*
 * Opens the user detail screen with the anim_in/anim_out transition when the detail card is
 * tapped, but only while the card's context is a HomeActivity; elsewhere the tap does nothing.
 */
package com.albevex.mynatcom.customviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.UserDetailActivity;

final class DetailUserClickListener implements View.OnClickListener {
    final DetailUserView detailView;
    
    DetailUserClickListener(DetailUserView detailView) {
    	this.detailView = detailView;
    }

	@Override
	public final void onClick(View view) {
		// The instanceof check also makes the later cast to Activity succeed.
		if (this.detailView.context instanceof HomeActivity) {
	        Intent intent = new Intent(this.detailView.context, UserDetailActivity.class);
	        this.detailView.context.startActivity(intent);

	       	((Activity) this.detailView.context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		}
	}

}
