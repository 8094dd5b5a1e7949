/*
 * Moves a user's counter data from the old storage into the new storage, guarded by the
 * legacyDbConverted preference. If the counter was kept only in shared preferences, its value and
 * last reset become one new counter. Otherwise the records in counter.db are grouped by category
 * into LegacyCounter objects, counters with several application entries are split, each result
 * goes to CounterManager, and the legacy file is deleted. Any failure is rethrown as
 * ConversionException, and the flag stays unset.
 */
package de.melbebex.thingcounter.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.melbebex.thingcounter.ThingCounterApplication;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.ui.color.ColorPalette;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class LegacyMigrator {

  private static final String TAG = LegacyMigrator.class.getSimpleName();

  private final Context context;

  public LegacyMigrator(ThingCounterApplication application) {
    this.context = application;
  }

  /**
   * Reads the value as an int first. If that getter throws, it reads it as a long and casts it, so
   * a long outside the int range wraps.
   */
  private int readCounter(SharedPreferences preferences) {
    int counter = 0;
    try {
      counter = preferences.getInt("counter", 0);
    } catch (Exception e) {
      counter = (int) preferences.getLong("counter", 0);
    }
    return counter;
  }

  /**
   * Gives the distance from a widget entry's end to the counter's earliest start. Example: an end
   * of 100 and an earliest start of 150 give 50; an earliest start of 90 gives -10, which is
   * reported as Long.MAX_VALUE so that this counter ranks last.
   */
  private long computeGap(HistoryRecord record, LegacyCounter counter) {
    long gap = counter.findEarliestStart() - record.getEnd();
    return gap < 0 ? Long.MAX_VALUE : gap;
  }

  /**
   * Groups the history records by category id, splits the counters that hold more than one
   * application entry, and then gives each counter the instance id of any history id it contains.
   * instanceIds maps a history id to an instance id, as loadCounterMap builds it.
   */
  private List<LegacyCounter> buildCounters(Map<Integer, Integer> instanceIds) {

    Map<Integer, LegacyCounter> counterMap = new TreeMap<>();
    Set<LegacyCounter> allCounters = new TreeSet<>(new IdComparator(this));

    // The store is closed right after loading, so everything below works on the records in memory.
    HistoryStore historyStore = new HistoryStore(context);
    historyStore.open();
    List<HistoryRecord> records = historyStore.loadRecords();
    historyStore.close();

    for (HistoryRecord record : records) {

      int categoryId = record.getCategoryId();
      LegacyCounter counter = counterMap.get(categoryId);
      if (counter == null) {
        counter = new LegacyCounter(categoryId, record.getName());
        counterMap.put(categoryId, counter);
        allCounters.add(counter);
      }
      counter.addEntry(record);
    }

    List<LegacyCounter> result = new ArrayList<>();

    // A TreeMap returns its values in ascending order of category id.
    for (LegacyCounter counter : counterMap.values()) {

      if (counter.countApplications() == 0) {
        // only widget entries
        result.add(counter);
      } else if (counter.countApplications() == 1) {
        // only 1 application entry
        result.add(counter);
      } else if (counter.countApplications() > 1) {
        // more than 1 application entry, need to add widget entries
        Set<HistoryRecord> applicationEntries = counter.getApplicationEntries();
        // LegacyCounter does not override equals, so every auxiliary counter is kept even though
        // all share id 4711.
        Set<LegacyCounter> auxiliaryCounters = new HashSet<>(applicationEntries.size());
        // Each application entry starts its own auxiliary counter, so this branch yields one
        // counter per application entry.
        for (HistoryRecord applicationEntry : applicationEntries) {
          // abuse category id
          LegacyCounter auxiliaryCounter = new LegacyCounter(4711, counter.getName());
          auxiliaryCounter.addEntry(applicationEntry);
          auxiliaryCounters.add(auxiliaryCounter);
        }

        Set<HistoryRecord> widgetEntries = counter.getWidgetEntries();
        // Widget entries arrive with the latest end first. Each one joins the auxiliary counter
        // with the smallest non-negative gap, and on equal gaps the counter met earlier stays.
        // Adding an entry can lower that counter's earliest start, which changes the gaps for
        // later entries.
        for (HistoryRecord widgetEntry : widgetEntries) {
          Iterator<LegacyCounter> iterator = auxiliaryCounters.iterator();
          // This branch always holds at least two counters, so next finds one.
          LegacyCounter best = iterator.next();
          while (iterator.hasNext()) {
            LegacyCounter next = iterator.next();
            long currentGap = computeGap(widgetEntry, best);
            long newGap = computeGap(widgetEntry, next);
            if (newGap < currentGap) {
              best = next;
            }
          }
          best.addEntry(widgetEntry);
        }

        result.addAll(auxiliaryCounters);
      }
    }

    // Keys come in ascending order. If a history id lies in several counters, each of them gets
    // the instance id. If several history ids match one counter, the last one iterated wins.
    for (Integer historyId : instanceIds.keySet()) {
      int instanceId = instanceIds.get(historyId);
      for (LegacyCounter counter : result) {
        if (counter.containsRecord(historyId)) {
          counter.setInstanceId(instanceId);
        }
      }
    }

    return result;
  }

  private void removeDatabase(Context context, String dbName) {
    context.deleteDatabase(dbName);
  }

  /**
   * Steps run in order: convert, release the OrmLite helper, close the handle, then delete
   * counter.db. If the handle is not open, nothing happens.
   */
  private boolean resetLegacyStorage(SQLiteDatabase femDatabase) {
    if (femDatabase.isOpen()) {
      noOp();
      // build counters from legacy db and store them in the new db
      rebuildCounters();
      // release database helper
      releaseDbHelper();
      femDatabase.close();
      // delete legacy database file
      removeDatabase(context, "counter.db");
    }
    return false;
  }

  private long getLastReset(SharedPreferences preferences) {
    // Defaults to the current time when no reset was stored.
    return preferences.getLong("lastReset", Calendar.getInstance().getTimeInMillis());
  }

  private void noOp() {
  }

  /**
   * Totals are computed for every counter before any counter is converted.
   */
  private void rebuildCounters() {
    List<LegacyCounter> counters = buildCounters(loadCounterMap());

    for (LegacyCounter counter : counters) {
      counter.computeTotals();
    }

    CounterManager counterManager = new CounterManager(context);

    ColorPalette.getAll(context);

    for (LegacyCounter counter : counters) {
      counterManager.convertLegacyCounter(counter);
    }
  }

  private void releaseDbHelper() {
    OpenHelperManager.releaseHelper();
  }

  private void saveCounter(int legacyCounter, long legacyLastReset) {
    CounterManager counterManager = new CounterManager(context);
    counterManager.createCounter(legacyCounter, legacyLastReset);
  }

  public void migrateLegacyData() throws ConversionException {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    boolean legacyDbConverted = preferences.getBoolean("legacyDbConverted", false);
    try {
      // only (try to) convert legacy data once
      if (!legacyDbConverted) {

        // Edits are committed only after the chosen branch finishes, so an exception leaves the
        // preferences unchanged and the next call tries again.
        SharedPreferences.Editor editor = preferences.edit();
        // check if the counter was stored in the legacy db
        boolean legacyDatabase =
            preferences.getBoolean("pref_key_app_counter_stored_in_db", false);
        // counter data exists in sharedpreferences
        if (!legacyDatabase) {
          // user has used the counter without the db
          if (preferences.contains("counter")) {
            // migrate shared preferences data to the new storage
            int legacyCounter = readCounter(preferences);
            long legacyLastReset = getLastReset(preferences);
            saveCounter(legacyCounter, legacyLastReset);
          }
          editor.remove("counter");
          editor.remove("lastReset");
        } else {
          // user has used the storage db and table, read counter data
          File femDbFile = context.getDatabasePath("counter.db");
          String path = femDbFile.getPath();
          // open legacy db
          SQLiteDatabase femDatabase =
              SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);

          resetLegacyStorage(femDatabase);
        }
        // This key is removed in both branches, so the storage choice is not kept after
        // conversion.
        editor.remove("pref_key_app_counter_stored_in_db");
        editor.putBoolean("legacyDbConverted", true);
        editor.commit();
      }
    } catch (Exception e) {
      throw new ConversionException("exception on converting database", e);
    }
  }

  /**
   * Keys are history ids and values are instance ids, sorted by history id. A later row with the
   * same history id would overwrite an earlier one.
   */
  public SortedMap<Integer, Integer> loadCounterMap() {
    SortedMap<Integer, Integer> result = new TreeMap<>();

    CounterMapStore counterMapStore = new CounterMapStore(context);
    counterMapStore.open();
    List<CounterMapEntry> entries = counterMapStore.loadEntries();
    counterMapStore.close();

    for (CounterMapEntry entry : entries) {
      result.put(entry.getHistoryId(), entry.getInstanceId());
    }

    return result;
  }
}
