package de.melbebex.thingcounter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.WidgetCounter;

import java.sql.SQLException;

/**
 * Helper class which provides access to the Sqlite database.
 *
 */
public class DatabaseHelper  extends OrmLiteSqliteOpenHelper {

	/**
	 * Tag used for every log message from this helper.
	 */
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	
	/**
	 * Raising this runs onUpgrade, which drops and recreates every table, so all stored counters
	 * are lost.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_NAME = "counterDB";
	
	/**
	 * The DAOs are created on the first getter call and then reused.
	 */
	private Dao<Counter, Integer> counterDao;
	private Dao<CounterInstance, Integer> counterInstanceDao;
	private Dao<WidgetCounter, Integer> widgetCounterDao;
	
	/**
	 * Constructor for the database class.
	 * @param context the app context
	 */
	public DatabaseHelper(final Context context) {
		// No cursor factory is passed, so the platform default is used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Get the DAO for the counter table.
	 * @return the dao
	 * @throws SQLException on SQLite error
	 */
	public Dao<Counter, Integer> getCounterDao() throws SQLException {
		if (counterDao == null) {
			counterDao = getDao(Counter.class);
		}
		return counterDao;
	}
	
	/**
	 * Get the DAO for the counter instance table.
	 * @return the dao
	 * @throws SQLException on SQLite error
	 */
	public Dao<CounterInstance, Integer> getCounterInstanceDao() throws SQLException {
		if (counterInstanceDao == null) {
			counterInstanceDao = getDao(CounterInstance.class);
		}
		return counterInstanceDao;
	}
	
	/**
	 * Get the DAO for the widget table.
	 * @return the dao
	 * @throws SQLException on SQLite error
	 */
	public Dao<WidgetCounter, Integer> getWidgetCounterDao() throws SQLException {
		if (widgetCounterDao == null) {
			widgetCounterDao = getDao(WidgetCounter.class);
		}
		return widgetCounterDao;
	}
	
	@Override
	public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
		// If a table cannot be created, the error is only logged and the helper goes on without
		// that table.
		try {
			TableUtils.createTable(connectionSource, CounterInstance.class);
			TableUtils.createTable(connectionSource, Counter.class);
			TableUtils.createTable(connectionSource, WidgetCounter.class);
		} catch (SQLException e) {
			Logger.logError(TAG, "Unable to create databases", e);
		}
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
		try {
			// The upgrade keeps no data. It drops all three tables, ignoring errors for tables
			// that do not exist, and then rebuilds them through onCreate.
			TableUtils.dropTable(connectionSource, CounterInstance.class, true);
			TableUtils.dropTable(connectionSource, Counter.class, true);
			TableUtils.dropTable(connectionSource, WidgetCounter.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Logger.logError(TAG, "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
		}
	}
	
}
