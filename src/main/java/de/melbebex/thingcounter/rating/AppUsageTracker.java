/*
 * Counts app starts and distinct calendar days of use in the default shared preferences, mirrored
 * in static fields that the rating prompt reads. Until recordAppStart runs in this process,
 * getDaysUsed returns 0. The first start seeds both counts to 1. Later starts load the stored
 * values, add one start, and add one day only when the calendar date has changed since the stored
 * date.
 */
package de.melbebex.thingcounter.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AppUsageTracker {

    private static int daysUsedCount;
    private static int appStartCount;
    /**
     * Millisecond time of the start that last counted a new day, not necessarily of the latest
     * start.
     */
    private static long latestAppStartDate;

    public static int getDaysUsed() {
        return daysUsedCount;
    }

    /**
     * Synchronized so that two calls cannot interleave the read, increment and write of the stored
     * counts.
     */
    public static synchronized void recordAppStart(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.contains("trigger_latestAppStartDate")) {
            latestAppStartDate = Calendar.getInstance().getTimeInMillis();
            daysUsedCount = 1;
            appStartCount = 1;
            saveDaysUsed(context);
            saveAppStarts(context);
        } else {
            loadAndRecordStart(context);
        }
    }

    public static void startNewUsageDay(Context context) {
        // Restarts the day count at 1 from now and leaves the app start count unchanged. With the
        // prompt threshold of 6, five more distinct days must pass before the dialog shows again.
        daysUsedCount = 1;
        latestAppStartDate = Calendar.getInstance().getTimeInMillis();
        saveDaysUsed(context);
    }

    private static void loadAndRecordStart(Context context) {
        SharedPreferences preferences
                = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains("trigger_latestAppStartDate")) {
            latestAppStartDate = preferences.getLong("trigger_latestAppStartDate",
                    Calendar.getInstance().getTimeInMillis());
        } else {
            latestAppStartDate = 0;
        }
        daysUsedCount = preferences.getInt("trigger_numberOfDaysUsed", 0);
        appStartCount = preferences.getInt("trigger_numberOfAppStarts", 0);

        // Every start is counted and saved at once, whatever the day.
        appStartCount++;
        saveAppStarts(context);
        Calendar currentDate = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(latestAppStartDate);

        // Days are compared in the default time zone, and the year must match too because
        // day-of-year repeats every year. For example, a stored start at 10:00 and a new start at
        // 22:00 on the same day leave the day count alone, while a start on the next day adds one.
        boolean sameYear = lastDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR);
        boolean sameDay = lastDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR);
        boolean alreadyCountedToday = sameYear && sameDay;
        if (!alreadyCountedToday) {
            daysUsedCount++;
            latestAppStartDate = currentDate.getTimeInMillis();
            saveDaysUsed(context);
        }
    }

    private static void saveDaysUsed(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("trigger_numberOfDaysUsed", daysUsedCount);
        editor.putLong("trigger_latestAppStartDate", latestAppStartDate);
        // commit writes synchronously and returns only after the store has been updated.
        editor.commit();
    }

    private static void saveAppStarts(Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("trigger_numberOfAppStarts", appStartCount);
        edit.commit();
    }
}
