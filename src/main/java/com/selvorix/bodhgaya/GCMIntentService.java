/*
 * On registration, broadcasts the gcm_registered string on the DISPLAY_MESSAGE action; the
 * registration id itself is never put into the broadcast.
 */
package com.selvorix.bodhgaya;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the GCM registration and tells Splash, which waits for the gcm_registered message.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Receivers match on this action string, and SplashTest sends error text on the same
		// action, so the message extra is treated as text to show.
		Intent intent = new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE");
		intent.putExtra("message", context.getString(R.string.gcm_registered));
		context.sendBroadcast(intent);
	}
}
