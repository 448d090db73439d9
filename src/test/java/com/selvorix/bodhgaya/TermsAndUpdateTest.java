/*
 * Robolectric tests of two paths: the More screen's Terms of Use button and the screen it opens,
 * and UpdateNowReceiver, which must cancel the notification whose id it is given, close system
 * dialogs and open the store page in a new task.
 */
package com.selvorix.bodhgaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsAndUpdateTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void moreOpensTermsOfUseWithCustomTitleAndBackClosesIt() {
		Activity more = Robolectric.buildActivity(More.class).setup().get();
		ViewGroup screen = more.findViewById(R.id.screen);
		// More.onCreate appends the Terms button, so it is the last child of R.id.screen.
		Button terms = (Button) screen.getChildAt(screen.getChildCount() - 1);
		assertEquals("Terms of Use", terms.getText().toString());
		terms.performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(TermsOfUse.class.getName(), intent.getComponent().getClassName());

		Activity termsOfUse = Robolectric.buildActivity(TermsOfUse.class, intent).setup().get();
		// Terms of Use fills its own title-bar TextView rather than the window title.
		assertEquals("Terms of Use", ((TextView) termsOfUse.findViewById(R.id.txt_title_bar)).getText().toString());
		String text = ((TextView) termsOfUse.findViewById(R.id.txtTermsOfUse)).getText().toString();
		assertTrue(text.startsWith("This City Guide App for Bodh Gaya"));
		// Back arrives as a key event through onKeyDown and must finish the activity.
		termsOfUse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(termsOfUse.isFinishing());
	}

	@Test
	public void updateNowCancelsTheNotificationAndOpensTheStorePage() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting two notifications, 7 and 8, shows that only the id named in the extra is
		// cancelled, since one remains afterwards.
		notifications.notify(7, new Notification.Builder(app).setContentTitle("Update").build());
		notifications.notify(8, new Notification.Builder(app).setContentTitle("Other").build());
		// An explicit broadcast to the receiver class; notificationId names the notification to
		// cancel.
		app.sendBroadcast(new Intent().setClassName(app, UpdateNowReceiver.class.getName()).putExtra("notificationId", 7));
		// Runs the queued receiver on the main looper before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(null, shadowOf(notifications).getNotification(7));
		assertEquals(1, shadowOf(notifications).size());
		// Index 1, because the test's own broadcast sits at index 0, so the receiver's
		// close-system-dialogs broadcast comes next.
		assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1).getAction());
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.selvorix.bodhgaya", store.getDataString());
		// NEW_TASK is required because the receiver starts an activity from a context that is not
		// an activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
