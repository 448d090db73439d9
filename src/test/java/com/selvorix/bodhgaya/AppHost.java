/*
 * Drives the app under Robolectric as a device would: next drains the queued service starts, runs
 * each service, advances the main looper's clock and launches the first queued activity, while
 * menu walks a screen's view tree to read the slide menu's buttons. Both work on Robolectric's
 * shared application, so intents queued by earlier steps are consumed in order.
 */
package com.selvorix.bodhgaya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part for the tests and the start command: runs the services the app starts,
 * lets the main looper's clock run, and launches the activities the app starts.
 */
final class AppHost {

	/** The next activity the app starts within timeoutMs, launched and resumed; null if none. */
	static Activity next(long timeoutMs) throws Exception {
		// The deadline is in wall-clock time while the looper moves in 100 ms steps; each round
		// also sleeps 50 ms so that background work such as an HTTP upload can finish.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			Intent intent;
			// Drains every pending service start first, so a service started by Splash runs before
			// the clock moves on; startCommand gets flags 0 and start id 1.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class),
						intent).create().startCommand(0, 1);
			}
			// Advances the looper's clock, firing delayed posts such as a timed start from Splash.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				// setup drives create, start and resume; the class comes from the intent's
				// component, so an intent without an explicit component would fail at
				// getComponent.
				return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
			}
			Thread.sleep(50);
		}
		// Null after the timeout means no activity was started, which StartApp uses as its signal
		// to stop.
		return null;
	}

	/** The menu's buttons by their words, the highlighted one in [brackets]. */
	static List<String> menu(Activity activity) {
		List<String> buttons = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), buttons);
		return buttons;
	}

	private static void collect(View view, List<String> buttons) {
		// A button is found only as an ImageButton; the highlight is read from its background's
		// resource name, so a background named x_hover with description Weather gives "[Weather]".
		// The content description must be set, or toString throws.
		if (view instanceof ImageButton) {
			String name = view.getResources().getResourceEntryName(
					shadowOf(view.getBackground()).getCreatedFromResId());
			String word = view.getContentDescription().toString();
			buttons.add(name.endsWith("_hover") ? "[" + word + "]" : word);
		} else if (view instanceof ViewGroup) {
			// Depth-first with children in order, so the list follows layout order; MenuTest
			// expects Weather first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}
}
