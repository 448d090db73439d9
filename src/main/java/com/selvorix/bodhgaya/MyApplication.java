/*
 * Holds process-wide state: the analytics tracker, created once in onCreate and handed out
 * statically, and a static flag for the rate prompt, plus helpers that check connectivity and
 * toast when offline.
 */
package com.selvorix.bodhgaya;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: network checks, the analytics tracker and the rate prompt's per-launch flag.
 */
public class MyApplication extends Application {
	/**
	 * Being static, it lasts only as long as the process, so each new process starts it at false.
	 */
	public static boolean isRateDialogShown;
	/**
	 * Null until onCreate has run; getGaTracker returns it as it is.
	 */
	private static Tracker gaTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		gaTracker = GoogleAnalytics.getInstance(this).newTracker(
				getString(R.string.ga_trackingId));
	}

	public static Tracker getGaTracker() {
		return gaTracker;
	}

	public boolean checkNetworkRechability() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unreachable; a network that exists but is
		// not connected also gives false.
		return info != null && info.isConnected();
	}

	public void showConnectionMessage(Context context) {
		Toast.makeText(context, R.string.no_connection, Toast.LENGTH_LONG).show();
	}
}
