// Stand-in for the slide-out menu library (not served by the registries here): only the display
// size that Splash keeps for it.
package com.korovyansk.android.slideout;

public class SlideoutActivity {
	public static int width;
	public static int height;
}
