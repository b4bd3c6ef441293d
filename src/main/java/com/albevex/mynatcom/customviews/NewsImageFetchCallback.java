/*
 * Hides the news row's loading spinner when the image requested by bindNews finishes, whether it
 * loaded or failed.
 */
package com.albevex.mynatcom.customviews;

import android.view.View;

import com.squareup.picasso.Callback;

final class NewsImageFetchCallback implements Callback {
    final NewsView newsView;
    
    NewsImageFetchCallback(NewsView newsView) {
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
