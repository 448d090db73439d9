/*
 * Two entry points share the RateThisApp preference file: onStart, called once per launch, records
 * the first-launch time and bumps the launch count, and showRateDialogIfNeeded reads both along
 * with the opt-out flag. The dialog's buttons write back to the same file, so their effect shows
 * from the next check on.
 */
package com.selvorix.bodhgaya;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate prompt: due once the app has been launched LAUNCH_TIMES times and INSTALL_DAYS have
 * passed since its first launch. Rate now and No thanks end it for good; Later starts the count
 * again.
 */
public class RateThisApp {
	static final String PREFS = "RateThisApp";
	static final String KEY_INSTALL_DATE = "install_date";
	static final String KEY_LAUNCH_TIMES = "launch_times";
	static final String KEY_OPT_OUT = "opt_out";
	static final int INSTALL_DAYS = 7;
	static final int LAUNCH_TIMES = 10;

	public static void onStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Zero means no date is stored, either on the first launch or after Later removed it; the
		// day clock then starts at now.
		if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		// A missing count reads as 0, so the first call stores 1.
		editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		// commit writes synchronously, so a check made right after this call sees the new count.
		editor.commit();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Whole days, rounded down: 7.9 days gives 7. With no stored date the subtraction is from
		// 0, giving a huge day count, so only the other two conditions can hold the dialog back.
		long installDays = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, 0))
				/ (24 * 60 * 60 * 1000L);
		// Any one condition suppresses the dialog: for example, count 9 after 30 days, or count 12
		// after 6 days, shows nothing.
		if (prefs.getBoolean(KEY_OPT_OUT, false)
				|| prefs.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
				|| installDays < INSTALL_DAYS) {
			return;
		}
		// An application context cannot show this dialog; the context passed in must be an
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate this app");
		builder.setMessage("If you enjoy using this app, please take a moment to rate it.");
		builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://play.google.com/store/apps/details?id=" + context.getPackageName())));
				// Rate now and No thanks both set opt_out, which the check above tests first.
				prefs.edit().putBoolean(KEY_OPT_OUT, true).commit();
			}
		});
		builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Removing the date and the count makes the next onStart treat that launch as the
				// first, so the prompt is again 10 launches and 7 days away.
				prefs.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).commit();
			}
		});
		builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean(KEY_OPT_OUT, true).commit();
			}
		});
		builder.create().show();
	}
}
