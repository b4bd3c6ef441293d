/*
 * Shows one news row: image, title and intro from a News item, with a spinner until the image
 * settles. Construct with a News, which always tries to load the image, or construct empty and
 * call bindNews, which loads it only for category 1. Picasso callbacks hide the spinner when a
 * load ends, and NewsItemClickListener opens the detail screen for the bound news.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.News;
import com.squareup.picasso.Picasso;

public class NewsView extends LinearLayout implements View.OnClickListener {

	Context context;

	News news;

	private ImageView imageView;
	private TextView titleView;
	private TextView introView;
	ProgressBar progressBar;

	public NewsView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * news must be non-null; title and intro are set after the try block, so they appear even if
	 * the image load throws.
	 */
	public NewsView(Context context, News news) {
		super(context);
		this.context = context;
		this.news = news;
		initViews();

		try {
			String imagePath = this.news.getImagePath();
			if (imagePath == null || imagePath.equals("")
					|| !imagePath.contains("://")) {
				imagePath = "http://" + imagePath;
			}
			Picasso.with(this.context).load(imagePath)
					.error(R.drawable.ic_albevex_noavatar)
					.into(this.imageView, new NewsImageLoadCallback(this));
			this.imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

		this.titleView.setText(this.news.getTitle());
		this.introView.setText(this.news.getIntroText());
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_news_home, this, true);
		this.imageView = (ImageView) findViewById(R.id.img_news);
		this.titleView = (TextView) findViewById(R.id.tv_title_news);
		this.introView = (TextView) findViewById(R.id.tv_intro_news);

		this.progressBar = (ProgressBar) findViewById(R.id.pg_loading);
		// The spinner starts visible; the image load callbacks hide it, or bindNews when it loads
		// no image.
		this.progressBar.setVisibility(View.VISIBLE);

		this.setOnClickListener(new NewsItemClickListener(this));
	}

	/**
	 * post must be non-null; category 1 loads its image as the constructor does, while any other
	 * category hides both image and spinner, since no load will finish to hide the spinner.
	 */
	public final void bindNews(News post) {
		this.news = post;
		try {
			if (post.getCategory() == 1) {
				String imagePath = post.getImagePath();
				if (imagePath == null || imagePath.equals("")
						|| !imagePath.contains("://")) {
					imagePath = "http://" + imagePath;
				}
				Picasso.with(this.context).load(imagePath)
						.error(R.drawable.ic_albevex_noavatar)
						.into(this.imageView, new NewsImageFetchCallback(this));
				this.imageView.setVisibility(View.VISIBLE);
			} else {
				this.imageView.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		this.titleView.setText(post.getTitle());
		this.introView.setText(post.getIntroText());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

}
