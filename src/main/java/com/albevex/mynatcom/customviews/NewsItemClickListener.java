/*
 * Opens the news detail screen with the item's URL in the "url" extra when a news row is tapped;
 * rows with no news bound ignore the tap.
 */
package com.albevex.mynatcom.customviews;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.activities.DetailNewsActivity;

final class NewsItemClickListener implements View.OnClickListener {
    final NewsView newsView;
    
    NewsItemClickListener(NewsView newsView) {
    	this.newsView = newsView;
    }

	@Override
	public final void onClick(View view) {
		if(this.newsView.news != null){
			Intent intent = new Intent(this.newsView.context, DetailNewsActivity.class);
			intent.putExtra("url", this.newsView.news.getUrl());
			this.newsView.context.startActivity(intent);
			
		}
	}

}
