// Stand-in for Google Analytics: a tracker is made and logged, and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private GoogleAnalytics() { }

	public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(); }

	public Tracker newTracker(String trackingId) {
		Log.d("GoogleAnalytics", "newTracker " + trackingId);
		return new Tracker();
	}
}
