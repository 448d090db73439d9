/*
 * A menu screen that stores "Share" in Constants.CurrentClass whenever it resumes.
 */
package com.selvorix.bodhgaya;

public class Share extends MenuActivity {
	public Share() {
		super("Share");
	}
}
