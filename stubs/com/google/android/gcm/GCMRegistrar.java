// Stand-in for Google Cloud Messaging's client library (not served by the registries here): only
// the members the app calls. register issues a new id and hands it to <package>.GCMIntentService,
// as GCM does; the id is kept for getRegistrationId.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	static final String PREFS = "com.google.android.gcm";
	static final String KEY_REG_ID = "regId";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		// Only the API level is checked here; GCM also requires the Google services framework.
		if (android.os.Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("GCM needs API level 8 or higher");
		}
	}

	/** Throws when the app declares no <package>.GCMIntentService. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(service(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + service(context).getClassName());
		}
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setComponent(service(context));
		// Here the id is a local random UUID; GCM obtains it from Google's servers asynchronously.
		intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.startService(intent);
	}

	/** The stand-in holds no receivers or retries, so there is nothing to release. */
	public static void onDestroy(Context context) {
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY_REG_ID, regId).commit();
	}

	private static ComponentName service(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}
}
