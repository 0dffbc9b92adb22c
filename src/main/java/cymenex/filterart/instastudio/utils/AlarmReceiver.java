/*
 * Runs when the daily alarm broadcast arrives and compares the stored last-opened day with today's
 * day of the month. If they differ, it makes sure the notification channel exists and posts a
 * reminder that launches SplashScreen when tapped.
 */
package cymenex.filterart.instastudio.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.photocamera.selfiecamera.snowcamera.R;

import java.util.Calendar;

import cymenex.filterart.instastudio.photoeditorpro.MainApplication;
import cymenex.filterart.instastudio.photoeditorpro.SplashScreen;

/**
 * The daily 21:00 alarm: when the app has not been opened today, it posts a reminder to edit a
 * photo, which opens SplashScreen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A day that was never stored reads as 0 and never matches, so a fresh install always gets
        // the reminder.
        if (MainApplication.getToday() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on; creating a channel again with an existing id
        // still leaves a single channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreen.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 makes a new reminder replace an unread earlier one, and auto-cancel
        // removes it once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
