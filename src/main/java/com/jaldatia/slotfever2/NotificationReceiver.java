/*
 * Posts a local notification with an intent's "text" extra, unless the game's SlotFever activity
 * is already in front. onReceive compares the top activity of the most recent task with the
 * bundle_name resource plus ".SlotFever". When they differ and the text is not empty, it creates
 * the "local" channel and posts a notification. Tapping the notification opens SlotFever and
 * dismisses it.
 */
package com.jaldatia.slotfever2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "local";

	private static String getResourceString(Context cx, int resource_id) {
    	Resources res = cx.getApplicationContext().getResources();
        return (String) res.getText(resource_id);
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isSignapse = false;
		String text = "";
		if (context != null) {
		    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    // Only the top activity of the most recent task is checked. With no task running, the
		    // game is not in front.
		    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		    if (!tasks.isEmpty()) {
		        ComponentName componentInfo = tasks.get(0).topActivity;
		        isSignapse = componentInfo.getClassName().equals(getResourceString(context, R.string.bundle_name) +".SlotFever");
		    }
		}
		if (!isSignapse) {
			Bundle extras = intent.getExtras();
			text = extras.get("text").toString();
			if (!text.equals("")) {
				String title = getResourceString(context, R.string.app_name);
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Creating a channel that already exists with the same id does not add a second
				// one, so this can run on every broadcast.
				nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
				PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SlotFever.class), PendingIntent.FLAG_IMMUTABLE);
				// With the fixed notification id 0, each new notification replaces the previous
				// one.
				nm.notify(0, new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.icon)
						.setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).build());
			}
		}
	}
};
