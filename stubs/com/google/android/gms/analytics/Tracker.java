// Stand-in for Google Analytics' tracker (not served by the registries here): logs each hit with
// android.util.Log under the tag "GAv4" instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		Log.i("GAv4", trackingId + " " + new TreeMap<String, String>(params));
	}
}
