/*
 * Loads every legacy history row, together with the name of its category, as HistoryRecord
 * objects. buildQuery joins history to category and maps the requested names onto table columns.
 * loadRecords runs that query, and readRecord turns each row into a record. Callers must call open
 * before loadRecords and close afterwards.
 */
package de.melbebex.thingcounter.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
class HistoryStore {

  private static final String TAG = HistoryStore.class.getSimpleName();

  private String[] historyColumns =
      {"_id", "numClicks", "start", "end", "type", "fk_category_id"};

  private DbHelper helper;
  private SQLiteDatabase database;

  public HistoryStore(Context context) {
    helper = new DbHelper(context);
  }

  /**
   * Indexes follow the columns array in loadRecords: 0 _id, 1 numClicks, 2 start, 3 end, 4 type, 5
   * fk_category_id, 6 name. The type value is turned back into an EntryType by its ordinal.
   */
  private HistoryRecord readRecord(Cursor cursor) {
    return new HistoryRecord(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2),
        cursor.getLong(3), cursor.getInt(5), cursor.getString(6),
        EntryType.values()[cursor.getInt(4)]);
  }

  private SQLiteQueryBuilder buildQuery() {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    // The left join keeps history rows whose category row is missing.
    qb.setTables("history LEFT JOIN category ON (fk_category_id = category._id)");
    Map<String, String> projectionMap = new HashMap<>();
    // Both tables have an _id column, so the name is qualified to mean the history row's id.
    projectionMap.put("_id", "history._id");
    projectionMap.put("numClicks", "numClicks");
    projectionMap.put("start", "start");
    projectionMap.put("end", "end");
    projectionMap.put("type", "type");
    projectionMap.put("fk_category_id", "fk_category_id");
    projectionMap.put("name", "name");
    qb.setProjectionMap(projectionMap);
    return qb;
  }

  public void open() {
    database = helper.getWritableDatabase();
  }

  public void close() {
    helper.close();
  }

  public List<HistoryRecord> loadRecords() {
    List<HistoryRecord> result = new ArrayList<>();
    SQLiteQueryBuilder qb = buildQuery();
    String[] columns = {"_id", "numClicks", "start", "end", "type", "fk_category_id", "name"};
    Cursor c = qb.query(database, columns, null, null, null, null, null);
    c.moveToFirst();

    while (!c.isAfterLast()) {
      HistoryRecord record = readRecord(c);
      result.add(record);
      c.moveToNext();
    }
    c.close();
    return result;
  }

}
