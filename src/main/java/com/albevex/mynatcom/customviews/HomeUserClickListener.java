/*
 * Opens the user detail screen with the anim_in/anim_out transition when the home user card is
 * tapped, only while its context is a HomeActivity, which the Activity cast relies on.
 */
package com.albevex.mynatcom.customviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.UserDetailActivity;

final class HomeUserClickListener implements View.OnClickListener {
    final HomeUserView homeView;
    
    HomeUserClickListener(HomeUserView homeView) {
    	this.homeView = homeView;
    }

	@Override
	public final void onClick(View view) {
		if (this.homeView.context instanceof HomeActivity) {
	        Intent intent = new Intent(this.homeView.context, UserDetailActivity.class);
	        this.homeView.context.startActivity(intent);

	       	((Activity) this.homeView.context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		}
	}

}
