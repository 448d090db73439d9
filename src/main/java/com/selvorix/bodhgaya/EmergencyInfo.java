/*
 * A menu screen that puts "Emergency" into Constants.CurrentClass on every resume.
 */
package com.selvorix.bodhgaya;

public class EmergencyInfo extends MenuActivity {
	public EmergencyInfo() {
		super("Emergency");
	}
}
