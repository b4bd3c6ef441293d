/*
 * Hides the news row's loading spinner once the image requested by the two-argument constructor
 * either loads or fails.
 */
package com.albevex.mynatcom.customviews;

import android.view.View;

import com.squareup.picasso.Callback;

final class NewsImageLoadCallback implements Callback {
    final NewsView newsView;
    
    NewsImageLoadCallback(NewsView newsView) {
    	this.newsView = newsView;
    }

	@Override
	public final void onError() {
		newsView.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess() {
		newsView.progressBar.setVisibility(View.GONE);
	}

}
