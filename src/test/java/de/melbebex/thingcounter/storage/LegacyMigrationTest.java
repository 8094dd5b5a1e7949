package de.melbebex.thingcounter.storage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.ThingCounterApplication;
import de.melbebex.thingcounter.activity.CounterDetailsActivityTest;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.ui.color.ColorSelector;
import de.melbebex.thingcounter.ui.color.CompositeColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the start after an update, the data of an old version (below 13) becomes counters of
 * today's database, once. Robolectric has already started the app without data, so each test
 * writes the old data as the old version left it and starts the application again (onCreate).
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMigrationTest {

    private ThingCounterApplication app;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        app = (ThingCounterApplication) AppHost.app();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // an old version stored neither its version code nor the conversion flag
        preferences.edit().remove("pref_key_version_code").remove("legacyDbConverted").commit();
    }

    private List<CounterFacade> counters() {
        return new CounterManager(app).getCounterFacades();
    }

    @Test
    public void counterOfTheOldPreferencesBecomesAGreyCounterCountingByOneOnce() {
        long lastReset = 1400000000000L;
        preferences.edit().putInt("counter", 42).putLong("lastReset", lastReset).commit();
        app.onCreate();

        List<CounterFacade> counters = counters();
        assertEquals(1, counters.size());
        assertEquals(42, counters.get(0).getValue());
        assertEquals(42, counters.get(0).getInstance().startValue);
        assertEquals(lastReset, counters.get(0).getStartTime());
        assertEquals(lastReset, counters.get(0).getCounter().setupTime);
        assertFalse(preferences.contains("counter"));
        assertEquals(29, app.getAppPreferences().lastAppVersion);

        // the next start converts nothing again
        preferences.edit().putInt("counter", 7).commit();
        app.onCreate();
        assertEquals(1, counters().size());

        // it counts by one, and its statistics and edit screens show it in grey
        AppHost.bindService();
        new IntroPreferences().markShownVersion(app);
        View card = ((RecyclerView) AppHost.launch().findViewById(R.id.counter_list)).getChildAt(0);
        card.findViewById(R.id.counter_list_plus_button).performClick();
        AppHost.idle();
        card.findViewById(R.id.counter_list_minus_button).performClick();
        AppHost.idle();
        card.findViewById(R.id.counter_list_minus_button).performClick();
        AppHost.idle();
        assertEquals(41, counters().get(0).getValue());

        card.findViewById(R.id.content).performClick();
        Activity counterScreen = AppHost.startNext();
        shadowOf(counterScreen).clickMenuItem(R.id.menu_edit);
        Activity edit = AppHost.startNext();
        CompositeColor grey = ColorPalette.getGrey(app);
        assertEquals(grey.getValue(), ((ColorSelector) edit.findViewById(R.id.color_selector)).getColor().getValue());
        shadowOf(counterScreen).clickMenuItem(R.id.menu_statistics);
        Activity statistics = AppHost.startNext();
        CounterDetailsActivityTest.pause(counterScreen);
        CounterDetailsActivityTest.pause(statistics);
        assertEquals(app.getString(grey.getColor().getLabelResId()), ((TextView) statistics.findViewById(R.id.counter_details_color)).getText().toString());
    }

    private static void history(SQLiteDatabase db, int id, EntryType type, int category, int clicks, long start, Long end) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("numClicks", clicks);
        row.put("start", start);
        row.put("end", end);
        row.put("type", type.ordinal());
        row.put("fk_category_id", category);
        db.insertOrThrow("history", null, row);
    }

    private static void category(SQLiteDatabase db, int id, String name) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("name", name);
        db.insertOrThrow("category", null, row);
    }

    private static void widget(SQLiteDatabase db, int instanceId, int historyId) {
        ContentValues row = new ContentValues();
        row.put("instance_id", instanceId);
        row.put("fk_history_id", historyId);
        db.insertOrThrow("counter_map", null, row);
    }

    private void writeOldDatabase() {
        DbHelper helper = new DbHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        category(db, 2, "Laps");
        category(db, 3, "Cups");
        category(db, 4, "Runs");
        // Laps: a widget run, then the app's running count (its instance is mapped as -1)
        history(db, 1, EntryType.Widget, 2, 3, 1000, 2000L);
        history(db, 2, EntryType.Application, 2, 5, 3000, null);
        // and a second widget's run that began with the first
        history(db, 7, EntryType.Widget, 2, 4, 1000, 2500L);
        widget(db, -1, 2);
        // Cups: a widget's running count
        history(db, 3, EntryType.Widget, 3, 7, 4000, null);
        widget(db, 17, 3);
        // Runs: two app runs and a widget run that ended before the second app run began
        history(db, 4, EntryType.Application, 4, 2, 10000, 20000L);
        history(db, 5, EntryType.Widget, 4, 4, 30000, 45000L);
        history(db, 6, EntryType.Application, 4, 6, 50000, null);
        // and two widget runs that ended together before the first app run
        history(db, 8, EntryType.Widget, 4, 1, 5000, 8000L);
        history(db, 9, EntryType.Widget, 4, 1, 6000, 8000L);
        helper.close();
    }

    @Test
    public void countersOfTheOldDatabaseBecomeCountersWithHistoryAndWidgets() {
        preferences.edit().putBoolean("pref_key_app_counter_stored_in_db", true).commit();
        // no counter.db yet: the conversion fails and is tried again on the next start
        app.onCreate();
        assertTrue(app.getAppPreferences().lastAppVersion < 13);
        assertFalse(preferences.getBoolean("legacyDbConverted", false));

        writeOldDatabase();
        app.onCreate();
        assertEquals(29, app.getAppPreferences().lastAppVersion);
        assertFalse(app.getDatabasePath("counter.db").exists());

        CounterManager manager = new CounterManager(app);
        List<CounterFacade> counters = counters();
        assertEquals(3, counters.size());
        CounterFacade laps = counters.get(0);
        assertEquals(app.getString(R.string.legacy_app_counter_convert_name), laps.getName());
        assertEquals(5, laps.getValue());
        assertEquals(1000, laps.getCounter().setupTime);
        assertEquals(3, manager.countInstances(laps.getId()));
        assertEquals("Cups", counters.get(1).getName());
        assertEquals(7, counters.get(1).getValue());
        assertEquals(counters.get(1).getId(), manager.getCounterFacadeByWidget(17).getId());
        assertEquals(1, manager.getAllWidgets().size());
        // Runs splits into one counter per app run; each widget run joins the counter whose runs
        // begin soonest after it ended
        CounterFacade runs = counters.get(2);
        assertEquals("Runs", runs.getName());
        assertEquals(6, runs.getValue());
        assertEquals(3, manager.countInstances(runs.getId()));
        assertEquals(6, manager.getInstancesForCounter(runs.getId()).size()
                + manager.getInstancesForCounter(laps.getId()).size());
    }
}
