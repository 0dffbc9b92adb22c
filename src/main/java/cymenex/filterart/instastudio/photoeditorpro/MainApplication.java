/*
 * Stores the day number the app was last opened in private SharedPreferences, reached through a
 * static instance set in onCreate. AlarmReceiver compares that number with today's to decide
 * whether to post its reminder.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the day of the month on which the app was last opened, in the app's SharedPreferences so
 * that it outlives the process. The daily reminder reads it.
 */
public class MainApplication extends Application {
    private static final String TODAY = "today";
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before the process's activities and receivers, so the static
        // getters work when they call them.
        instance = this;
    }

    private static SharedPreferences preferences() {
        return instance.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public static int getToday() {
        // Gives 0 when nothing was ever stored, and no day of the month (1 to 31) equals 0.
        return preferences().getInt(TODAY, 0);
    }

    public static void setToday(int today) {
        preferences().edit().putInt(TODAY, today).commit();
    }
}
