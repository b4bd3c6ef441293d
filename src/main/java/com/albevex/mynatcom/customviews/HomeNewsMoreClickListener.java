/*
 * Opens the news list screen when a section header is tapped, passing the section's more URL and
 * title as the "url_more" and "title" extras.
 */
package com.albevex.mynatcom.customviews;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.activities.ListNewsActivity;

final class HomeNewsMoreClickListener implements View.OnClickListener {
    final HomeNewsView newsView;
    
    HomeNewsMoreClickListener(HomeNewsView newsView) {
    	this.newsView = newsView;
    }

	@Override
	public final void onClick(View view) {
		// moreUrl must be non-null; an empty one makes the tap do nothing.
		if(!this.newsView.moreUrl.equals("")){
			Intent intent = new Intent(this.newsView.context, ListNewsActivity.class);
			intent.putExtra("url_more", this.newsView.moreUrl);
			intent.putExtra("title", this.newsView.title);
			this.newsView.context.startActivity(intent);
		}
	}
}
