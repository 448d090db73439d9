/*
 * Robolectric tests of Splash's start-up paths against a local RegisterCityDeviceServer, reached
 * by setting it as the HTTP proxy so that requests to any http host land on it. They check that a
 * stored GCM id skips registration, that screen width sets DeviceVersion, that offline or failing
 * launches still end on Weather or a message, that a first online launch registers the device
 * once, and how GsonParser reads replies.
 */
package com.selvorix.bodhgaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.selvorix.backend.RegisterCityDeviceServer;
import com.selvorix.gcm.GsonParser;
import com.selvorix.gcm.MessageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import constantcodes.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Splash's own preferences, named by the pref_name resource; they hold GCM_REG_ID and
	 * isFragment.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_name), 0);
	private RegisterCityDeviceServer backend;

	@Before
	public void startBackend() throws Exception {
		// The port read back with port() becomes the HTTP proxy, so plain-http requests to any
		// host reach this server.
		backend = new RegisterCityDeviceServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private void offline() {
		// A null active network makes the connectivity checks report offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void storedIdOpensWeatherAfterOneSecondWithoutRegistering() throws Exception {
		// A stored id means Splash must not register; setting isFragment to true lets the test see
		// Splash reset it to false.
		prefs.edit().putString("GCM_REG_ID", "stored-id").putBoolean("isFragment", true).commit();
		long start = System.currentTimeMillis();
		Robolectric.buildActivity(Splash.class).setup();
		assertTrue(AppHost.next(3000) instanceof Weather);
		// Weather must appear no earlier than one second after launch, with time advanced by
		// AppHost's looper steps.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		// No service start is queued, so registration was never requested.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// The default test screen maps to DeviceVersion 0, kept both in Constants and in the
		// DeviceDetail preferences.
		assertEquals(0, Constants.DeviceVersion);
		assertEquals(0, app.getSharedPreferences("DeviceDetail", 0).getInt("DeviceVersion", -1));
		assertEquals(false, prefs.getBoolean("isFragment", true));
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void widthPicksDeviceVersion() {
		app.getApplicationInfo().targetSdkVersion = 24; // world-writable files throw from N on
		prefs.edit().putString("GCM_REG_ID", "stored-id").commit();
		Robolectric.buildActivity(Splash.class).setup();
		assertEquals(3, Constants.DeviceVersion);
		assertEquals(3, prefs.getInt("DeviceVersion", -1));
	}

	@Test
	public void offlineFirstLaunchOpensWeatherWithoutRegistering() throws Exception {
		offline();
		// Offline, Splash still opens Weather but neither registers with the backend nor stores an
		// id.
		Robolectric.buildActivity(Splash.class).setup();
		assertTrue(AppHost.next(3000) instanceof Weather);
		assertTrue(backend.devices("BodhGaya").isEmpty());
		assertNull(prefs.getString("GCM_REG_ID", null));
	}

	@Test
	public void onlineFirstLaunchRegistersThenNextLaunchSkipsIt() throws Exception {
		// Online, AppHost runs the registration service and the upload before Weather opens, so
		// the test allows 5 seconds.
		Robolectric.buildActivity(Splash.class).setup();
		assertTrue(AppHost.next(5000) instanceof Weather);
		String id = prefs.getString("GCM_REG_ID", null);
		// The backend holds exactly the id Splash stored, under the city BodhGaya.
		assertEquals(java.util.Set.of(id), backend.devices("BodhGaya"));

		// The second launch finds the stored id and starts no service.
		Robolectric.buildActivity(Splash.class).setup();
		assertTrue(AppHost.next(3000) instanceof Weather);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void networkGoneBeforeUploadShowsConnectionMessage() throws Exception {
		// The network drops after launch but before the upload, so the no-connection toast appears
		// and Weather is not reached within 2 seconds.
		Robolectric.buildActivity(Splash.class).setup();
		offline();
		assertNull(AppHost.next(2000));
		assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
		assertTrue(backend.devices("BodhGaya").isEmpty());
	}

	@Test
	public void registrationErrorIsShownAndWeatherOpens() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		// Discards the queued registration service so no id arrives; the broadcast below delivers
		// an error message instead.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Splash must toast whatever text arrives on this action and still go on to Weather.
		app.sendBroadcast(new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE").putExtra("message", "SERVICE_NOT_AVAILABLE"));
		assertTrue(AppHost.next(3000) instanceof Weather);
		assertEquals("SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gsonParserReadsErrorAnswersAndHandsBackResultOnFailure() {
		// The host is arbitrary, because the proxy routes the request to the local server.
		String url = "http://apps.example/backend.php/cgws/registercitydevice?";
		// Posting only city_name must give a parsed reply with status error.
		MessageResult result = (MessageResult) new GsonParser().PostRequest(url, "city_name=BodhGaya", new MessageResult(), 5000);
		assertEquals("error", result.status);
		// With the server stopped the POST fails, and the very object passed in comes back.
		backend.stop();
		MessageResult unchanged = new MessageResult();
		assertSame(unchanged, new GsonParser().PostRequest(url, "device_token=x", unchanged, 5000));
	}
}
