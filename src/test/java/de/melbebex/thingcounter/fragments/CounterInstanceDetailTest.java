/*
 * Uses helpers from CounterDetailsActivityTest to create a counter with one ended run and one
 * running run, and to open its statistics screen. tapRow clicks a history row, idles the looper
 * and returns the dialog that is showing. One test checks the values of the ended run and that a
 * tap closes the dialog. The other checks that the running run shows as still active and that its
 * total time keeps changing. tearDown pauses the statistics screen after each test.
 */
package de.melbebex.thingcounter.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.intro.IntroPreferences;

import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.createCountedCounter;
import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.historyRow;
import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.openStatistics;
import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.pause;
import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.text;
import static de.melbebex.thingcounter.activity.CounterDetailsActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tap on a history row opens the run's details dialog; a tap on the dialog closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterInstanceDetailTest {

    private Activity statistics;

    @Before
    public void setUp() {
        AppHost.bindService();
        new IntroPreferences().markShownVersion(AppHost.app());
        // Leaves two runs: the older run, ended by a reset, and the running one; history rows come
        // newest first, so row 0 is the running run.
        createCountedCounter();
        statistics = openStatistics();
    }

    @After
    public void tearDown() {
        pause(statistics);
    }

    private Dialog tapRow(int position) {
        historyRow(statistics, position).performClick();
        AppHost.idle();
        // The latest dialog is the one the row tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rowTapShowsTheRunAndATapClosesIt() {
        // the older run: 5 -> 4 -> 6 -> 8, then ended by the reset
        Dialog dialog = tapRow(1);
        View content = dialog.findViewById(R.id.content);
        assertEquals(statistics.getString(R.string.label_counter_last_value), text(content, R.id.value_label));
        // The older run went 5 → 4 → 6 → 8, so it shows last value 8, start 5, min 4 and max 8.
        assertEquals("8", text(content, R.id.value));
        assertEquals("5", text(content, R.id.start_value));
        assertEquals("4", text(content, R.id.min_value));
        assertEquals("8", text(content, R.id.max_value));
        // An ended run shows a real end time instead of the still-active text.
        assertNotEquals(statistics.getString(R.string.still_active), text(content, R.id.end_time));

        content.performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void runningRunIsStillRunningAndItsTotalTimeTicks() throws Exception {
        Dialog dialog = tapRow(0);
        final View content = dialog.findViewById(R.id.content);
        assertEquals(statistics.getString(R.string.label_counter_current_value), text(content, R.id.value_label));
        assertEquals(statistics.getString(R.string.still_active), text(content, R.id.end_time));
        // Captures the current total-time text; waitUntil then polls until the displayed text
        // differs from it.
        final String total = text(content, R.id.total_time);
        waitUntil("a tick of the total time", () -> !text(content, R.id.total_time).equals(total));
    }
}
