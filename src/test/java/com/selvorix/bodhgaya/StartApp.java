/*
 * Makes no assertions: runs the whole app once under Robolectric against the local backend and
 * prints Splash's first text, then each screen AppHost.next launches with its title and menu until
 * none follows within 5 seconds, and finally the devices the backend registered.
 */
package com.selvorix.bodhgaya;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvorix.backend.RegisterCityDeviceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches Splash under Robolectric with the backend stand-in
 * running, lets the app run its course and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		RegisterCityDeviceServer backend = new RegisterCityDeviceServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
		// Assumes the content view's first child is a TextView; any other layout would throw
		// ClassCastException here.
		System.out.println("Splash shows \"" + ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content))
				.getChildAt(0)).getText() + "\"");
		while ((screen = AppHost.next(5000)) != null) {
			System.out.println(screen.getClass().getSimpleName() + ": title \"" + screen.getTitle()
					+ "\", menu " + AppHost.menu(screen));
		}
		System.out.println("Backend's devices for BodhGaya: " + backend.devices("BodhGaya"));
		backend.stop();
	}
}
