/*
 * Creates and upgrades the legacy SQLite file counter.db at schema version 2. A fresh file gets
 * the counter_map, category and history tables. A version 1 file gets the first two tables added
 * and has its history table rebuilt with type and category columns. HistoryStore and
 * CounterMapStore each build their own instance to get a writable handle, so opening either store
 * can trigger these callbacks.
 */
package de.melbebex.thingcounter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.melbebex.thingcounter.logging.Logger;

@Deprecated
class DbHelper extends SQLiteOpenHelper {

  private static final String TAG = DbHelper.class.getSimpleName();

  private static final int DATABASE_VERSION = 2;

  /**
   * Copies the old history rows column by column. It marks each row as an Application entry by
   * storing that constant's ordinal, and points it at category 1, which createCategoryTable
   * inserts.
   */
  private static final String copyHistorySql =
      "INSERT INTO history SELECT _id, numClicks, start, end, "
          + EntryType.Application.ordinal() + " ,1 FROM history_backup;";

  public DbHelper(Context context) {
    super(context, "counter.db", null, DATABASE_VERSION);
  }

  /**
   * The rename frees the name history for the new table. The copy then reads from the backup, and
   * the backup is dropped only after the copy statement has run.
   */
  private void migrateHistory(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE history RENAME TO history_backup;");
    createHistoryTable(db);
    db.execSQL(copyHistorySql);
    db.execSQL("DROP TABLE history_backup;");
  }

  private void createHistoryTable(SQLiteDatabase db) {
    db.execSQL("create table history ("
        + "_id integer primary key autoincrement, "
        + "numClicks integer not null, "
        + "start integer not null, "
        + "end integer default null, "
        + "type integer not null, "
        + "fk_category_id integer default '0' not null"
        + ");");
  }

  private void createCounterMapTable(SQLiteDatabase db) {
    db.execSQL(
        "create table counter_map (instance_id INTEGER UNIQUE NOT NULL, "
            + "fk_history_id INTEGER UNIQUE NOT NULL);");
  }

  private void createCategoryTable(SQLiteDatabase db) {
    db.execSQL(
        "create table category (_id integer primary key autoincrement, "
            + "name text not null);");
    db.execSQL("INSERT INTO category (_id, name) VALUES (1, \"\");");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createCounterMapTable(db);
    createCategoryTable(db);
    createHistoryTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Logger.logWarning(TAG,
        "onUpgrade called in DbHelper, old version=" + oldVersion + " new version=" + newVersion);
    // Any other pair of versions only logs the warning and leaves the schema as it is.
    if (oldVersion == 1 && newVersion == 2) {
      createCounterMapTable(db);
      // The category table is created before the history copy, because the copied rows reference
      // category 1.
      createCategoryTable(db);
      migrateHistory(db);
    }
  }
}
