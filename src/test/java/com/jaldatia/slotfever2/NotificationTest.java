/*
 * Checks local notifications. setupLocalNotification schedules an alarm, and the test fires it
 * through Robolectric's alarm shadow. Whether a notification is posted then depends on which
 * activity onTop reports at the top of the most recent task.
 */
package com.jaldatia.slotfever2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends NativeSide {
	/** The host's state: which activity is on top of the most recent task. */
	static void onTop(String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The package is the class name up to its last dot: SlotFever's full name gives package
		// com.jaldatia.slotfever2.
		task.topActivity = new ComponentName(className.substring(0, className.lastIndexOf('.')), className);
		Application app = RuntimeEnvironment.getApplication();
		// A single task, so it is the one the app sees as most recent.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void alarmPostsTheNotificationUnlessTheGameIsOnTop() {
		StartTest.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		long now = System.currentTimeMillis();

		SlotFever.setupLocalNotification(1, 3600, "Your free coins are waiting");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// Seconds become milliseconds from now: 3600 puts the alarm an hour ahead, with a second
		// of tolerance for the time taken between now and the call.
		assertEquals(now + 3600 * 1000, alarm.triggerAtTime, 1000);
		onTop("com.example.launcher.Home");
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Your free coins are waiting", shadowOf(posted).getContentText());
		assertEquals("Slots", shadowOf(posted).getContentTitle());
		// Tapping the notification opens SlotFever.
		assertEquals(SlotFever.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		SlotFever.setupLocalNotification(2, 60, "Spin again");
		onTop(SlotFever.class.getName());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// Still one notification: with the game on top, the second alarm posts nothing.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		SlotFever.setupLocalNotification(3, 60, "Bonus wheel ready");
		// With no running tasks at all, the third alarm does post, and the test expects its text
		// at index 0.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bonus wheel ready", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
	}
}
