/*
 * A menu screen that records "NightLife" in Constants.CurrentClass on resume.
 */
package com.selvorix.bodhgaya;

public class RestaurantInfo extends MenuActivity {
	public RestaurantInfo() {
		super("NightLife");
	}
}
