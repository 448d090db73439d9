package com.selvorix.bodhgaya;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles the notification's update action.
 */
public class UpdateNowReceiver extends BroadcastReceiver {

	/**
	 * Cancels the notification and opens the app's Google Play page.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// get the notification id from the received intent
		int notificationId = intent.getIntExtra("notificationId", 0);

		// cancel the notification
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);

		// close the notification bar
		// Collapses the notification shade so the opened page is visible.
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// start google play store for this application
		Uri storePageLocation = Uri.parse("https://play.google.com/store/apps/details?id=com.selvorix.bodhgaya");
		Intent storePageIntent = new Intent(Intent.ACTION_VIEW, storePageLocation);
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		storePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(storePageIntent);
	}
}
