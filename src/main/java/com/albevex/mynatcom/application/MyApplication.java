/*
 * Lazily builds one analytics tracker from the global_tracker configuration on first request; the
 * synchronized getter makes concurrent callers share that single instance.
 */
package com.albevex.mynatcom.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.albevex.mynatcom.R;

public class MyApplication extends Application {

	private Tracker tracker;

	public final synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
		}
		return tracker;
	}
}
