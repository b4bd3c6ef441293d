/*
 * Shows one titled news section: inflates home_news_view, makes its header open the full list
 * through HomeNewsMoreClickListener, and adds a NewsView per item with a one-pixel gray line
 * between neighbours. All work runs in the constructor, so the list is read only once.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.News;

import java.util.ArrayList;

public class HomeNewsView extends LinearLayout implements View.OnClickListener {

	protected static final String NO_TAG = null;
	Context context;
	String title;
	String moreUrl;

	/**
	 * Raw list whose elements must be News objects, or the cast in populateNews fails.
	 */
	private ArrayList newsList;

	private LinearLayout topLayout;
	private TextView titleView;
	private TextView moreView;
	private LinearLayout newsContainer;

	public HomeNewsView(Context context, String title, ArrayList newsList,
			String moreUrl) {
		super(context);
		this.context = context;
		this.title = title;
		this.newsList = newsList;
		this.moreUrl = moreUrl;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_news_view, this, true);
		this.topLayout = (LinearLayout) findViewById(R.id.layout_top);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.moreView = (TextView) findViewById(R.id.txt_see_more);

		this.topLayout.setOnClickListener(new HomeNewsMoreClickListener(this));

		this.newsContainer = (LinearLayout) findViewById(R.id.ln_news);

		populateNews();

	}

	private void populateNews() {
		this.titleView.setText(this.title);

		// For three items the children are news, line, news, line, news: five views, with no line
		// after the last; an empty list adds nothing and only the title is set.
		for (int i = 0; i < this.newsList.size(); i++) {

			NewsView newsView = new NewsView(this.context,
					(News) this.newsList.get(i));

			this.newsContainer.addView(newsView);

			// Separator line between news items
			if (i != (this.newsList.size() - 1)) {
				View spaceView = new View(this.context);
				// The line spans the full screen width in pixels and is 1 pixel tall.
				spaceView.setLayoutParams(new LayoutParams(this.getResources()
						.getDisplayMetrics().widthPixels, 1));
				spaceView.setBackgroundColor(ContextCompat.getColor(
						this.context, android.R.color.darker_gray));
				this.newsContainer.addView(spaceView);
			}

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

}
