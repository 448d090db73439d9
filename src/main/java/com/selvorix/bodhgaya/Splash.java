/*
 * Runs the launch screen: it classifies the screen width into a size level from 0 to 4 and stores
 * it in Constants, in SlideoutActivity and in two preference files. When a token is already stored
 * under "GCM_REG_ID", Weather opens after one second. Otherwise, when online, it registers with
 * GCM; an existing id is uploaded at once, and a new one arrives through a broadcast to
 * mHandleMessageReceiver. The upload runs in registerTokenAsync, and messageResultObtained then
 * saves the id and opens Weather after one second. When offline at launch, Weather opens after one
 * second with no registration.
 */
package com.selvorix.bodhgaya;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvorix.gcm.GsonParser;
import com.selvorix.gcm.MessageResult;
import com.google.android.gcm.GCMRegistrar;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

public class Splash extends Activity {
	/**
	 * Backs the "DeviceDetail" preference file, which holds only the size level.
	 */
	private SharedPreferences myPrefs;
	private SharedPreferences.Editor prefsEditor;
	SharedPreferences shPrefrence;
	SharedPreferences.Editor shPrefEditor;
	/**
	 * Filled by register() or by the receiver, and read by the upload task and by
	 * messageResultObtained; it stays empty until one of those sets it.
	 */
	String reg_id = "";
	private String message = "";

	String device_check;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		System.out.println("Width Of Device " + display.getWidth());
		// Thresholds are checked from the widest down; for example, a width of 800 gives 3, 540
		// gives 1 and 320 gives 0.
		if (display.getWidth() >= 1080)
			Constants.DeviceVersion = 4;
		else if (display.getWidth() >= 720)
			Constants.DeviceVersion = 3;
		else if (display.getWidth() >= 600)
			Constants.DeviceVersion = 2;
		else if (display.getWidth() >= 480)
			Constants.DeviceVersion = 1;
		else
			Constants.DeviceVersion = 0;
		// Screen height and width are shared through static fields on SlideoutActivity.
		SlideoutActivity.height = display.getHeight();
		SlideoutActivity.width = display.getWidth();
		myPrefs = this.getSharedPreferences("DeviceDetail",
				Context.MODE_PRIVATE);
		prefsEditor = myPrefs.edit();
		prefsEditor.putInt("DeviceVersion", Constants.DeviceVersion);
		prefsEditor.commit();

		shPrefrence = getSharedPreferences(getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		shPrefEditor = shPrefrence.edit();
		// isFragment is reset to false on every launch.
		shPrefEditor.putBoolean(getString(R.string.isFragment), false);
		shPrefEditor.putInt(getString(R.string.DeviceVersion),
				Constants.DeviceVersion);
		shPrefEditor.commit();

		device_check = shPrefrence.getString("GCM_REG_ID", null);
		// An absent key reads as null, and an empty string is treated the same way; both lead into
		// the registration branch.
		if (device_check != null && !device_check.equals("")) {
			Log.e("Token", device_check);

			// The one-second wait runs on a new thread, so the main thread is not blocked while
			// the splash layout is shown.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(Splash.this, Weather.class);
					intent.putExtra("Activity", 1);
					Splash.this.startActivity(intent);
					finish();
				}
			}).start();
		} else {

			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				register();
			} else {

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Splash.this.startActivity(new Intent(Splash.this,
								Weather.class).putExtra("Activity", 1));
						Splash.this.finish();
					}
				}).start();
			}
		}
	}

	/**
	 * Once registration is complete, uploads the registration id, or shows a
	 * connection message when offline.
	 */
	private void onRegistercompleted() {
		if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			registerToken();
		} else {
			((MyApplication) getApplicationContext())
					.showConnectionMessage(Splash.this);
		}
	}

	private void registerToken() {
		new registerTokenAsync().execute();
	}

	/**
	 * doInBackground posts on a worker thread with a 60000 ms timeout, and onPostExecute runs on
	 * the main thread, calling messageResultObtained whatever the result holds.
	 */
	public class registerTokenAsync extends
			AsyncTask<Void, Void, MessageResult> {
		GsonParser gsonParser;
		MessageResult messageresult;

		public registerTokenAsync() {
			gsonParser = new GsonParser();
			messageresult = new MessageResult();
		}

		@Override
		protected MessageResult doInBackground(Void... params) {
			// For example, an id "abc" gives
			// "city_name=BodhGaya&device_type=android&device_token=abc"; reg_id is appended
			// exactly as stored.
			String parameters = "city_name=BodhGaya&"
					+ "device_type=android&device_token=" + reg_id;
			messageresult = (MessageResult) gsonParser
					.PostRequest(
							"http://apps.example/backend.php/cgws/registercitydevice?",
							parameters, messageresult, 60000);
			return messageresult;
		}

		@Override
		protected void onPostExecute(MessageResult result) {
			super.onPostExecute(result);
			messageResultObtained();
		}
	}

	/**
	 * Saves the registration id and opens the weather screen after a short delay.
	 */
	public void messageResultObtained() {

		// The Handler is created on the calling thread, which is the main thread when called from
		// onPostExecute, so the delayed runnable runs there after 1000 ms even though it is posted
		// from a new thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(new Runnable() {
					public void run() {
						try {
							shPrefEditor
									.putString(getString(R.string.Devce_token),
											reg_id);
							shPrefEditor.commit();
							Intent intent = new Intent(Splash.this,
									Weather.class);
							intent.putExtra("Activity", 1);
							startActivity(intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1000);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws when register() never ran, for example on the stored-token
			// path; the catch absorbs this, and GCMRegistrar.onDestroy is skipped in that case.
			if (mHandleMessageReceiver != null) {
				unregisterReceiver(mHandleMessageReceiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Register this device with GCM.
	 */

	private void register() {
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		// The receiver is registered before any GCM call, so the broadcast that reports
		// registration cannot arrive before it is listening.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		reg_id = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device is not yet registered; register() works asynchronously, and
		// its outcome arrives later through the broadcast handled by mHandleMessageReceiver.
		if (reg_id.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			Log.e("registration id", GCMRegistrar.getRegistrationId(this));
		} else {
			onRegistercompleted();
		}
	}

	/**
	 * Throws NullPointerException with the error_config message formatted with name when reference
	 * is null.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("enter in on recive", "true");
			String newMessage = intent.getExtras().getString(
					"message");
			Log.e("newMessage", newMessage);
			// The "message" extra must be present, or trim throws. Only the two registration
			// messages upload the id; any other text is shown as a toast and Weather opens.
			if (newMessage.trim().equals(getString(R.string.gcm_registered))
					|| newMessage.trim().equals(
							getString(R.string.server_registered))) {
				// The id is read again here because registration has now finished, and the upload
				// depends on reg_id.
				reg_id = GCMRegistrar.getRegistrationId(Splash.this);
				Log.i("push registration id",
						GCMRegistrar.getRegistrationId(Splash.this));
				onRegistercompleted();
			} else {
				Toast.makeText(Splash.this, newMessage, Toast.LENGTH_LONG)
						.show();
				startActivity(new Intent(Splash.this, Weather.class).putExtra(
						"Activity", 1));
				finish();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Clearing the flag lets SlideLayout run its rate-dialog check once more after this
		// launch; RateThisApp.onStart is called on each start.
		MyApplication.isRateDialogShown = false;
		RateThisApp.onStart(this);

	}
}
