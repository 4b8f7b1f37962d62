// Stand-in for Google Analytics' tracker: logs each hit with the screen name set.
package com.google.android.gms.analytics;

import java.util.Map;

import android.util.Log;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.d("Analytics", trackingId + " " + hit + ": " + screenName);
	}
}
