/*
 * A menu screen that stores "Must" in Constants.CurrentClass when it resumes.
 */
package com.selvorix.bodhgaya;

public class MustVisitInfo extends MenuActivity {
	public MustVisitInfo() {
		super("Must");
	}
}
