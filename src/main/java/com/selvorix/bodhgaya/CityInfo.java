/*
 * A menu screen that sets "Metro" as Constants.CurrentClass on each resume.
 */
package com.selvorix.bodhgaya;

public class CityInfo extends MenuActivity {
	public CityInfo() {
		super("Metro");
	}
}
