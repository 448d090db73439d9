/*
 * Plain mutable statics, so the values last only while the process lives.
 */
package constantcodes;

/**
 * Values shared by the screens: the screen-size class that Splash measures, and the key of the
 * screen on show, which the menu highlights.
 */
public class Constants {
	public static int DeviceVersion;
	public static String CurrentClass = "";
}
