/*
 * Checks when the rating dialog appears on launcher starts. Instead of waiting real days, the
 * tests write the usage tracker's preference keys directly. usedUntilYesterday sets the day count
 * with a latest start of yesterday, so the next launch counts as a new day. launch() clears
 * earlier dialogs and returns the rating dialog only if one is showing. The tests cover the
 * sixth-day prompt and the store link, counting by day rather than by start, and how "later" and
 * "no thanks" change later prompts.
 */
package de.melbebex.thingcounter.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.intro.IntroPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launcher starts are counted by day; from the sixth day the rating dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        AppHost.bindService();
        // Default shared preferences, where the usage tracker keeps its "trigger_" keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
    }

    /**
     * The app was last started yesterday, on its given day of use.
     */
    private void usedUntilYesterday(int days) {
        // A latest start of 24 hours ago makes the next launch a new day, which raises the day
        // count by one.
        preferences.edit()
                .putInt("trigger_numberOfDaysUsed", days)
                .putLong("trigger_latestAppStartDate", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
                .commit();
    }

    /**
     * Starts the app from the launcher and returns the rating dialog it shows, or null.
     */
    private static AlertDialog launch() {
        // Clears earlier dialogs, so one from a previous launch is not mistaken for a new prompt.
        ShadowDialog.reset();
        AppHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when nothing is showing; the cast assumes the only dialog after a launch is
        // the rating AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void click(AlertDialog dialog, int button) {
        assertNotNull("rating dialog shown", dialog);
        dialog.getButton(button).performClick();
        AppHost.idle();
    }

    @Test
    public void sixthDayPromptsAndRatingOpensTheStore() {
        // 5 earlier days plus today makes day 6, which prompts; the positive button opens the
        // store.
        usedUntilYesterday(5);
        click(launch(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, AppUsageTracker.getDaysUsed());
        Intent store = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=de.melbebex.thingcounter"));

        // After rating, even day 10 brings no prompt.
        usedUntilYesterday(9);
        assertNull(launch());
    }

    @Test
    public void startsAreCountedByDay() {
        // The first start is day 1; a second start on the same day keeps day 1 but raises the
        // start count to 2.
        assertNull(launch());
        assertEquals(1, AppUsageTracker.getDaysUsed());
        assertNull(launch());
        assertEquals(1, AppUsageTracker.getDaysUsed());
        assertEquals(2, preferences.getInt("trigger_numberOfAppStarts", 0));

        // 4 + 1 = day 5, still below the sixth-day prompt.
        usedUntilYesterday(4);
        assertNull(launch());
        assertEquals(5, AppUsageTracker.getDaysUsed());
    }

    @Test
    public void laterStartsTheDayCountOverAndNoThanksStopsThePrompt() {
        usedUntilYesterday(7);
        // "Later" sets the stored day count back to 1.
        click(launch(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, preferences.getInt("trigger_numberOfDaysUsed", 0));
        // the next day is the second one
        usedUntilYesterday(1);
        assertNull(launch());
        assertEquals(2, AppUsageTracker.getDaysUsed());

        // Day 6 prompts again after "later"; "no thanks" stops the prompt even on the next sixth
        // day.
        usedUntilYesterday(5);
        click(launch(), DialogInterface.BUTTON_NEGATIVE);
        usedUntilYesterday(5);
        assertNull(launch());
    }
}
