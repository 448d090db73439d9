// Stand-in for Google Cloud Messaging's base service (not served by the registries here): it keeps
// the id that GCMRegistrar.register hands it and calls onRegistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		// Only registrations are handled here; GCM's also dispatches messages and errors.
		if (regId != null) {
			GCMRegistrar.setRegistrationId(this, regId);
			onRegistered(this, regId);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);
}
