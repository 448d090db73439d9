/*
 * Robolectric tests of the menu screens: every button on Weather starts the right screen,
 * highlights its entry and logs an analytics event, checked by reading the GAv4 log the tracker
 * writes. They also cover the offline weather alert and its buttons, when the rate prompt appears
 * and how its three buttons change later launches, and the size of SlideLayout's list. Activities
 * are built by hand from the intents the app queues, so each test controls the lifecycle directly.
 */
package com.selvorix.bodhgaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.selvorix.hotel.HotelBookingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Scans everything logged under GAv4 so far; each hit's params are logged as a sorted map,
	 * which is why event fields appear in the order &ea, &ec, &el.
	 */
	private static boolean logged(String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
			if (item.msg.contains(part)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachButtonOpensItsScreenHighlightedAndBackHighlightsWeatherAgain() {
		// Each row holds the button id, the screen class it must start, and the word shown and
		// highlighted for it, which is also the event label.
		Object[][] entries = { { R.id.imgweatherbtn, Weather.class, "Weather" },
				{ R.id.btnMetro, CityInfo.class, "City Map" }, { R.id.btnMustVisit, MustVisitInfo.class, "Must Visit" },
				{ R.id.btnHotels, HotelBookingActivity.class, "Hotels" }, { R.id.btnEmergency, EmergencyInfo.class, "Emergency" },
				{ R.id.btnNightLife, RestaurantInfo.class, "Restaurants" }, { R.id.btnHelp, Help.class, "Help" },
				{ R.id.btnShare, Share.class, "Share" }, { R.id.btnFeedback, More.class, "More" } };
		ActivityController<Weather> weather = Robolectric.buildActivity(Weather.class).setup();
		// setup alone must already have logged an appview hit.
		assertTrue(logged("&t=appview"));
		// Weather's own button comes first and is bracketed, meaning its background is the _hover
		// one.
		assertEquals("[Weather]", AppHost.menu(weather.get()).get(0));
		for (Object[] entry : entries) {
			// The click only queues an intent; the new screen is built by hand below.
			weather.get().findViewById((Integer) entry[0]).performClick();
			Intent next = shadowOf(weather.get()).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
			// The clicked button is already highlighted on Weather before the new screen opens.
			assertTrue(AppHost.menu(weather.get()).contains("[" + entry[2] + "]"));
			assertTrue(logged("&ea=" + entry[2] + " Button Click, &ec=Menu Screen, &el=" + entry[2]));

			// Weather is paused and stopped as it would be under the new screen, so restarting it
			// later reruns its resume and resets CurrentClass.
			weather.pause().stop();
			// Built from the queued intent, so the screen sees whatever the menu put into it.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) entry[1], next).setup().get();
			// The screen's title must equal the menu word; for example, CityInfo shows "City Map"
			// although its key is Metro.
			assertEquals(entry[2], screen.getTitle());
			assertTrue(AppHost.menu(screen).contains("[" + entry[2] + "]"));
			// Back must finish the screen rather than start another.
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			// Resuming Weather sets CurrentClass back to Weather, so the brackets return to the
			// first button.
			weather.restart().start().resume();
			assertEquals("[Weather]", AppHost.menu(weather.get()).get(0));
		}
	}

	@Test
	public void weatherOfflineShowsAlertWithSettingsAndCancel() {
		// With no active network, the weather button must show an alert instead of starting
		// anything.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity weather = Robolectric.buildActivity(Weather.class).setup().get();
		weather.findViewById(R.id.imgweatherbtn).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.alertDialogTitle), shadowOf(alert).getTitle());
		assertEquals(app.getString(R.string.weatheralert), shadowOf(alert).getMessage());
		assertEquals(null, shadowOf(weather).getNextStartedActivity());

		// The positive button opens wireless settings; NEW_TASK is tested as one bit among the
		// flags.
		click(alert, AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(weather).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		weather.findViewById(R.id.imgweatherbtn).performClick();
		alert = ShadowAlertDialog.getLatestAlertDialog();
		// A second click builds a fresh dialog, and the negative button must dismiss it.
		click(alert, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(alert.isShowing());
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Button handlers post their work and the dismissal to the main looper, so idling runs
		// them before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches Splash (which counts the launch) and opens the menu; the rate dialog shown, or null. */
	private AlertDialog launchAndOpenMenu() {
		// Compares identities because ShadowAlertDialog keeps the latest dialog across launches; a
		// new object means this launch showed one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildActivity(Splash.class).setup();
		// Weather's setup is where a due prompt is expected to appear.
		Robolectric.buildActivity(Weather.class).setup();
		AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
		return after == before ? null : after;
	}

	@Test
	public void rateDialogShowsOncePerLaunchWhenDueAndEndsAfterNoThanksOrRateNow() {
		SharedPreferences rate = app.getSharedPreferences(RateThisApp.PREFS, 0);
		// Eight days installed and 8 launches: the first call counts 9, below 10, so no dialog
		// appears; the second counts 10 and shows it.
		rate.edit().putLong(RateThisApp.KEY_INSTALL_DATE, System.currentTimeMillis() - 8 * 86400000L)
				.putInt(RateThisApp.KEY_LAUNCH_TIMES, 8).commit();
		assertEquals(null, launchAndOpenMenu());
		AlertDialog dialog = launchAndOpenMenu();
		assertEquals("Rate this app", shadowOf(dialog).getTitle());
		// Opening another screen in the same launch shows no second dialog.
		Robolectric.buildActivity(CityInfo.class).setup();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// Later removes the date and the count, so the next launch restarts at count 1 and the
		// current time.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(null, launchAndOpenMenu());
		// A date 1 ms after the epoch is thousands of days old, and count 10 becomes 11 on the
		// next launch, so the prompt is due again.
		rate.edit().putLong(RateThisApp.KEY_INSTALL_DATE, 1).putInt(RateThisApp.KEY_LAUNCH_TIMES, 10).commit();
		dialog = launchAndOpenMenu();
		// No thanks sets opt_out, so nothing shows even though the counts are due.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(null, launchAndOpenMenu());

		// Clearing opt_out makes the prompt due again for the Rate now case.
		rate.edit().putBoolean(RateThisApp.KEY_OPT_OUT, false).commit();
		dialog = launchAndOpenMenu();
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Robolectric records started activities across contexts, so the application's queue holds
		// the store intent.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is built from the package name.
		assertEquals("https://play.google.com/store/apps/details?id=com.selvorix.bodhgaya", store.getDataString());
		assertEquals(null, launchAndOpenMenu());
	}

	@Test
	public void getListHoldsNineEntries() {
		// Expects the nine labels "0" to "8", one for each menu button.
		assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8"), new SlideLayout().getList());
	}
}
