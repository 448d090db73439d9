/*
 * A menu screen whose resume writes "Help" into Constants.CurrentClass.
 */
package com.selvorix.bodhgaya;

public class Help extends MenuActivity {
	public Help() {
		super("Help");
	}
}
