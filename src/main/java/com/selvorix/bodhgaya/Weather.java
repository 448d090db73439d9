/*
 * A menu screen that writes "Weather" into Constants.CurrentClass at each resume.
 */
package com.selvorix.bodhgaya;

public class Weather extends MenuActivity {
	public Weather() {
		super("Weather");
	}
}
