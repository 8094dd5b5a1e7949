/*
 * Robolectric tests that drive the single-counter screen the way a user reaches it. setUp binds
 * the counting service, creates "Pears" with no widget, then registers "Apples" through a widget,
 * so each test can open "Apples" by tapping its card in the launcher list. The tests then compare
 * what the screen shows with what CounterManager reads back from storage after touches, volume
 * keys, undo, reset and delete. openCounter stores the opened screen in a field, and stopTimer
 * pauses it after every test so the elapsed-time thread does not outlive that test.
 */
package de.melbebex.thingcounter.activity;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CounterActivity opened from a card of the list, its counter loaded through the service's
 * ACTION_COUNTER_UPDATE broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

    /**
     * Set only by openCounter; it stays null when a test never opens the screen, which stopTimer
     * checks before pausing.
     */
    private CounterActivity activity;
    private CounterManager manager;
    /**
     * Widget id of "Apples", the key stored() uses to re-read it, because its counter id differs
     * from this id.
     */
    private int widget;

    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        // Must come before the createCounter and addCounter calls below, which both go through
        // AppHost.service.
        AppHost.bindService();
        manager = new CounterManager(AppHost.app());
        // A counter without a widget first, so counter ids and widget ids differ.
        CounterConfiguration.Builder pears = new CounterConfiguration.Builder();
        pears.setName("Pears");
        AppHost.service.createCounter(pears.build());
        // "Apples": value 3, reset value 1, steps +2 / -3
        widget = CounterListTest.addCounter("Apples", 3);
    }

    @After
    public void stopTimer() {
        // Stops the counter screen's elapsed-time timer, a real thread.
        if (activity != null) {
            activity.onPause();
        }
    }

    /**
     * Opens the list and taps the card of "Apples", as a user does.
     */
    private CounterActivity openCounter() {
        RecyclerView list = AppHost.launch().findViewById(R.id.counter_list);
        // Row 1 is "Apples" because "Pears" was created first in setUp and takes row 0.
        list.getChildAt(1).performClick();
        AppHost.idle();
        // The tap only records a started intent; startNext builds the activity from it, and the
        // field keeps it for stopTimer.
        activity = (CounterActivity) AppHost.startNext();
        return activity;
    }

    private CounterFacade stored() {
        // Queried fresh on each call, so every assertion sees the value as last written to storage
        // rather than a cached object.
        return manager.getCounterFacadeByWidget(widget);
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.counter_display)).getText().toString();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler may post work to the main looper; idling runs it before
        // the test checks results.
        AppHost.idle();
    }

    @Test
    public void tappingACardShowsTheCounterWhichATouchCountsAndUndoTakesBack() throws InterruptedException {
        openCounter();
        assertEquals("Apples", activity.getSupportActionBar().getTitle());
        assertEquals("3", shown());
        assertFalse(((TextView) activity.findViewById(R.id.start_time)).getText().toString().isEmpty());
        // The first tick of the timer thread writes the elapsed time.
        TextView elapsed = activity.findViewById(R.id.elapsed_time);
        // Polls at most 200 times with 10 ms sleeps, about two seconds, idling each time so
        // updates posted by the timer thread reach the view.
        for (int i = 0; i < 200 && elapsed.getText().length() == 0; i++) {
            Thread.sleep(10);
            AppHost.idle();
        }
        // Expects a leading space, digits and "s", for example " 0s".
        assertTrue(elapsed.getText().toString().matches(" \\d+s"));

        // A down and an up at the same point and time form a tap anywhere on the screen; it counts
        // one step: 3 + 2 = 5.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals("5", shown());
        assertEquals(5, stored().getValue());

        // Undo lowers the value by the decrease step of 3: 5 − 3 = 2, not back to the earlier 3.
        shadowOf(activity).clickMenuItem(R.id.menu_undo);
        assertEquals("2", shown());
        assertEquals(2, stored().getValue());
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number, so this picks out
            // the timer threads alive right now.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void theWidgetsOpenButtonOnTheShownCounterLeavesNoTimerRunningWhenPaused() throws InterruptedException {
        openCounter();
        // Snapshot taken first, so only threads started by the pause, new-intent and resume
        // sequence below are checked.
        Set<Thread> before = timerThreads();
        // A single-top launch reaches the shown screen as pause, new intent, resume.
        activity.onPause();
        // The intent carries the "Apples" widget id, as the widget's open button sends it.
        activity.onNewIntent(new Intent(activity, CounterActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        AppHost.idle();
        activity.onResume();
        // The final pause has to stop whatever timer the resume above started.
        activity.onPause();

        Set<Thread> started = timerThreads();
        started.removeAll(before);
        for (Thread timer : started) {
            // Waits up to two seconds for each new timer thread to end before checking it.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void volumeKeysCountOnlyWithTheSettingOn() {
        openCounter();
        // With the setting off, the key is not consumed (false) and the stored value stays 3.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(3, stored().getValue());

        // commit writes synchronously, so the very next key dispatch already sees the setting.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_key_use_volume_keys", true).commit();
        // Down and up are both consumed, and the pair counts once: 3 + 2 = 5.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_UP)));
        }
        assertEquals("5", shown());
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // One volume-down press applies the decrease step: 5 − 3 = 2.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_DOWN)));
        }
        assertEquals("2", shown());
        assertEquals(2, stored().getValue());
    }

    @Test
    public void confirmedResetEndsTheRunAndStartsOneAtTheResetValue() {
        openCounter();
        // Read before the reset, since the runs are looked up by counter id and the widget-based
        // lookup is what stored() uses.
        int counterId = stored().getId();
        shadowOf(activity).clickMenuItem(R.id.menu_reset);
        confirm();

        // The display jumps to the reset value 1 from setUp.
        assertEquals("1", shown());
        List<CounterInstance> runs = manager.getInstancesForCounter(counterId);
        // The run that ended plus the new run started at the reset value.
        assertEquals(2, runs.size());
        assertEquals(1, stored().getValue());
        // The entry at index 1 is the ended run, holding the value 3 it had when reset.
        assertTrue(runs.get(1).endTime > 0);
        assertEquals(3, runs.get(1).value);
    }

    @Test
    public void confirmedDeleteRemovesTheCounterWithHistoryAndWidget() {
        openCounter();
        int counterId = stored().getId();
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        confirm();

        // The counter's row, its runs and its widget are all gone.
        assertNull(manager.getCounterFacade(counterId));
        assertTrue(manager.getInstancesForCounter(counterId).isEmpty());
        assertTrue(manager.getAllWidgets().isEmpty());
        // Only "Pears", created in setUp, is left.
        assertEquals(1, manager.getCounterFacades().size());
        // Leaving goes through Activity.navigateUpTo, which Robolectric does not carry out.
    }
}
