/*
 * Robolectric tests of the daily reminder. launchAndFireTheAlarm launches the app and reads, from
 * the shadow AlarmManager, the alarm that the launch scheduled. It checks that alarm's type,
 * repeat, 21:00 time and AlarmReceiver target, then sends it and runs the main looper so that the
 * receiver acts. One test moves the last-opened day away from today and expects a "Photo Effect"
 * notification that opens SplashScreen; the other leaves the day alone and expects no
 * notification.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import cymenex.filterart.instastudio.utils.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Rule
    public AdsServerRule ads = new AdsServerRule("{\"products\": []}");

    NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /**
     * Launches the app, which keeps today as the day it was last opened unless the test moves that
     * day back, checks the alarm it set for 21:00 every day, and fires it.
     */
    static void launchAndFireTheAlarm(boolean openedToday) throws Exception {
        MenuTest.launch();
        if (!openedToday) {
            // This runs after the launch, so it overwrites the day the launch recorded. The result
            // is never today: days 1 to 27 give the next day, 28 gives 1, and 29 to 31 give 2 to
            // 4, so the value always lies between 1 and 28.
            MainApplication.setToday(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);
        }
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read in the default time zone, so the 21:00 check is against local
        // time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Idling the main looper lets the queued broadcast reach AlarmReceiver before the caller
        // inspects the notifications.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onADayTheAppWasNotOpenedTheAlarmRemindsAndOpensSplashScreen() throws Exception {
        launchAndFireTheAlarm(false);
        // get(0) throws, and so fails the test, if no notification was posted.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Photo Effect", reminder.extras.getString(Notification.EXTRA_TITLE));
        PendingIntent open = reminder.contentIntent;
        assertTrue(shadowOf(open).isActivityIntent());
        assertEquals(SplashScreen.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onADayTheAppWasOpenedTheAlarmPostsNothing() throws Exception {
        launchAndFireTheAlarm(true);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
