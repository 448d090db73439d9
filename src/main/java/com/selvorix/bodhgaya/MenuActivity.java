/*
 * Base of the menu screens: each subclass passes a fixed key, every screen inflates the shared
 * screen layout with a SlideLayout fragment in R.id.menu, and the key is written to
 * Constants.CurrentClass on every resume.
 */
package com.selvorix.bodhgaya;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import constantcodes.Constants;

/**
 * A screen reached from the menu: shows the menu (SlideLayout) under its title and stores its
 * key in Constants.CurrentClass, so that the menu highlights its button.
 */
public class MenuActivity extends FragmentActivity {
	private final String key;

	protected MenuActivity(String key) {
		this.key = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen);
		// Only on a fresh start: after recreation the fragment manager restores the SlideLayout
		// itself, so adding it again would stack a second menu.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.menu, new SlideLayout()).commit();
		}
	}

	@Override
	protected void onResume() {
		// Set before the menu (SlideLayout) resumes and reads it.
		Constants.CurrentClass = key;
		super.onResume();
	}
}
