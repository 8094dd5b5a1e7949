/*
 * Robolectric tests of the statistics screen, opened as a user does: launcher list, then counter
 * screen, then the statistics menu item. The public static helpers build a counter with a known
 * history, open the screen, read the history rows and poll for timer ticks. Each test stores the
 * opened screen in the statistics field so tearDown can pause it and stop its real-time timers.
 * waitUntil mixes real sleeps with main-looper idling because the timers run on their own threads
 * on the wall clock, outside Robolectric's paused clock.
 */
package de.melbebex.thingcounter.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.ui.color.ColorPalette;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Counter list -> counter screen -> menu statistics -> details and history tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterDetailsActivityTest {

    /**
     * Null until a test opens the screen; pause() skips null, so tearDown is harmless when a test
     * fails early.
     */
    private Activity statistics;

    @Before
    public void setUp() {
        AppHost.bindService();
        new IntroPreferences().markShownVersion(AppHost.app());
    }

    @After
    public void tearDown() {
        pause(statistics);
    }

    /**
     * Pauses the activity as the system does when another comes on top: this stops the
     * elapsed-time timers, real threads.
     */
    public static void pause(Activity activity) {
        if (activity != null) {
            // Activity.onPause is protected and this helper receives a plain Activity from another
            // package, so Instrumentation makes the call for it.
            new Instrumentation().callActivityOnPause(activity);
        }
    }

    /**
     * A counter "Cups" in the palette's first colour (start and reset value 5, steps +2/-1) counted 5 -> 4 -> 6 -> 8, reset, and
     * counted 5 -> 7 in its second run.
     */
    public static CounterFacade createCountedCounter() {
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        builder.setName("Cups");
        // Palette entry 0 is also what the statistics test reads back to get the expected colour
        // label.
        builder.setColor(ColorPalette.getAll(AppHost.app()).get(0).getValue());
        builder.setValue(5);
        builder.setResetValue(5);
        builder.setIncreaseValue(2);
        builder.setDecreaseValue(1);
        CounterFacade counter = AppHost.service.createCounter(builder.build());
        // After these calls the first run ended at 8 on reset, the second run stands at 7, and
        // there has been one reset; the statistics test asserts exactly these numbers.
        AppHost.service.decreaseCounter(counter.getId());
        AppHost.service.increaseCounter(counter.getId());
        AppHost.service.increaseCounter(counter.getId());
        AppHost.service.resetCounter(counter.getId());
        AppHost.service.increaseCounter(counter.getId());
        return counter;
    }

    /**
     * Opens the statistics screen of the only counter as a user does: launcher, tap on the card,
     * menu statistics on the counter screen.
     */
    public static Activity openStatistics() {
        Activity list = AppHost.launch();
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.counter_list);
        // Row 0 is the only counter; the click goes to its content view inside the card.
        cards.getChildAt(0).findViewById(R.id.content).performClick();
        Activity counterScreen = AppHost.startNext();
        assertEquals(CounterActivity.class, counterScreen.getClass());
        shadowOf(counterScreen).clickMenuItem(R.id.menu_statistics);
        // Paused before the statistics screen starts, as the system would do, so the counter
        // screen's timer thread stops.
        pause(counterScreen);
        Activity statistics = AppHost.startNext();
        assertEquals(CounterDetailsActivity.class, statistics.getClass());
        return statistics;
    }

    public static View historyRow(Activity statistics, int position) {
        RecyclerView history = (RecyclerView) statistics.findViewById(R.id.list_view);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers ask only for rows 0 and 1.
        return history.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper until the timers' messages have made the condition true (the timers
     * run on their own threads in real time).
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Five-second wall-clock limit, enough for several one-second ticks.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            // Fails with the given description once the deadline has passed and the condition is
            // still false.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Runs the messages the timer threads posted to the main looper since the last check.
            AppHost.idle();
        }
    }

    @Test
    public void statisticsShowDetailsAndHistoryNewestFirstAndTick() throws Exception {
        createCountedCounter();
        statistics = openStatistics();

        assertEquals("Cups", statistics.getTitle().toString());
        View root = statistics.getWindow().getDecorView();
        assertEquals("Cups", text(root, R.id.counter_details_name));
        // 7 is the value of the second run from createCountedCounter.
        assertEquals("7", text(root, R.id.counter_details_value));
        // The colour row shows the label string of the palette entry, not the numeric colour
        // value.
        assertEquals(statistics.getString(ColorPalette.getAll(statistics).get(0).getColor().getLabelResId()),
                text(root, R.id.counter_details_color));
        assertEquals("5", text(root, R.id.counter_details_reset_value));
        // One reset took place, so the row is visible.
        assertEquals("1", text(root, R.id.counter_details_number_of_resets));
        assertEquals(View.VISIBLE, root.findViewById(R.id.counter_details_number_of_resets).getVisibility());

        // history: newest run first, numbered from the oldest
        assertEquals("2", text(historyRow(statistics, 0), R.id.index));
        // Row 0 is the current run, numbered 2 and standing at 7.
        assertEquals("7", text(historyRow(statistics, 0), R.id.last_value));
        assertEquals("1", text(historyRow(statistics, 1), R.id.index));
        // Row 1 is the first run, numbered 1, whose last value 8 was the value at the reset.
        assertEquals("8", text(historyRow(statistics, 1), R.id.last_value));
        assertEquals(2, ((RecyclerView) statistics.findViewById(R.id.list_view)).getAdapter().getItemCount());
        // The run that is still open has no end time, so its date range ends with the "now" label.
        assertTrue(text(historyRow(statistics, 0), R.id.start_end_date).endsWith(statistics.getString(R.string.now_label)));

        // the elapsed times tick once a second on both tabs
        waitUntil("first tick", () -> text(root, R.id.counter_details_setup_time).length() > 0
                && text(root, R.id.counter_details_last_reset_time).length() > 0
                && text(historyRow(statistics, 0), R.id.run_time).length() > 0);
        // Values taken after the first tick; the next wait passes only when a later tick has
        // changed both of them.
        final String setupTime = text(root, R.id.counter_details_setup_time);
        final String runTime = text(historyRow(statistics, 0), R.id.run_time);
        waitUntil("next tick", () -> !text(root, R.id.counter_details_setup_time).equals(setupTime)
                && !text(historyRow(statistics, 0), R.id.run_time).equals(runTime));
    }

    @Test
    public void counterNeverChangedNorResetHidesThoseRows() {
        // Only name and colour are set, so the counter is never changed or reset after creation.
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        builder.setName("New");
        builder.setColor(ColorPalette.getAll(AppHost.app()).get(0).getValue());
        AppHost.service.createCounter(builder.build());
        statistics = openStatistics();

        View root = statistics.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.counter_details_number_of_resets).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.counter_details_last_reset).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.counter_details_last_value_change).getVisibility());
        // One history run: the one started when the counter was created.
        assertEquals(1, ((RecyclerView) statistics.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }
}
