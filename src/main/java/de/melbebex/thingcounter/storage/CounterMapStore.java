/*
 * Reads every row of the legacy counter_map table into a list of entries, each pairing an instance
 * id with a history id. Callers must call open, then loadEntries, then close, because loadEntries
 * uses the handle that open sets.
 */
package de.melbebex.thingcounter.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@Deprecated
class CounterMapStore {

  private DbHelper helper;
  private SQLiteDatabase database;
  private String[] counterMapColumns = {"instance_id", "fk_history_id"};

  public CounterMapStore(Context context) {
    helper = new DbHelper(context);
  }

  /**
   * Column indexes follow counterMapColumns: 0 is instance_id and 1 is fk_history_id.
   */
  private CounterMapEntry readEntry(Cursor cursor) {
    return new CounterMapEntry(cursor.getInt(0), cursor.getInt(1));
  }

  public void open() {
    database = helper.getWritableDatabase();
  }

  public void close() {
    helper.close();
  }

  public List<CounterMapEntry> loadEntries() {
    List<CounterMapEntry> result = new ArrayList<>();
    Cursor c = database.query("counter_map", counterMapColumns, null, null, null, null, null);
    // On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
    // nothing.
    c.moveToFirst();
    while (!c.isAfterLast()) {
      result.add(readEntry(c));
      c.moveToNext();
    }
    c.close();
    return result;
  }

}
