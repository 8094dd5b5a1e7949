package de.melbebex.thingcounter.db.manager;

import android.content.Context;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.DatabaseHelper;
import de.melbebex.thingcounter.storage.LegacyCounter;
import de.melbebex.thingcounter.storage.HistoryRecord;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.WidgetCounter;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.model.configuration.WidgetConfiguration;
import de.melbebex.thingcounter.ui.color.ColorPalette;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class is the central component to access the sql database.
 * It provides all needed operations to create, update or delete counters.
 * 
 */
public class CounterManager {

	/** Log tag. */
	static final String TAG = CounterManager.class.getSimpleName();
	
	/** the app context. */
	private final Context context;
	
	/** database helper. */
	final DatabaseHelper dbHelper;
	
	
	/**
	 * Used by getCounterFacades. Facades with equal orderCount compare as 0, so the TreeSet keeps
	 * only one of them.
	 */
	private Comparator<CounterFacade> orderComparator = new OrderComparator(this);
	private Comparator<CounterFacade> setupTimeComparator = new SetupTimeComparator(this);
	
	
	public CounterManager(final Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * Build the counter model from the given configuration.
	 * @param configuration the configuration
	 * @return the counter for persisting
	 */
	private Counter buildCounter(final CounterConfiguration configuration) {
		// Zero means the counter has no running instance yet. The create tasks store the real
		// instance id later. The configuration may override any of these defaults.
		Counter counter = new Counter();
		counter.upperAlarmValue = 0;
		counter.upperAutoResetValue = 0;
		counter.fkCounterInstanceId = 0;
		Counter.applyConfigurationToCounter(counter, configuration);
		return counter;
	}
	
	/**
	 * Create a new counter instance.
	 * @param setupTime the setup time instant
	 * @param value the start value
	 * @return the new counter instance
	 */
	CounterInstance createInstance(final long setupTime, final int value) {
		// An endTime of 0 marks the instance as running. getRunningInstances selects on exactly
		// this value.
		return buildInstance(setupTime, CounterInstance.END_TIME_DEFAULT, value);
	}
	
	/**
	 * Build a new counter instance model by a given start time and initial counting value.
	 * @param setupTime the start time of counting activity
	 * @param endTime the end time of the instance 
	 * @param value the initially value
	 * @return the new instance
	 */
	private CounterInstance buildInstance(final long setupTime, final long endTime, final int value) {
		// fkCounterId stays 0 until a task assigns the saved counter's id. Start, min and max all
		// equal the initial value, so a value of 5 gives the range 5..5.
		CounterInstance instance = new CounterInstance();
		instance.fkCounterId = 0;
		instance.startTime = setupTime;
		instance.value = value;
		instance.startValue = value;
		instance.minValue = value;
		instance.maxValue = value;
		instance.endTime = endTime;
		return instance;
	}
	
	/**
	 * Build a new widget model by a given widget configuration.
	 * @param configuration the widget (android) configuration
	 * @return the widget model
	 */
	WidgetCounter buildWidgetCounter(final WidgetConfiguration configuration) {
		WidgetCounter widget = new WidgetCounter();
		widget.widgetId = configuration.getWidgetId();
		return widget;
	}
	
	/**
	 * Set the value of a counter instance.
	 * @param instance the instance to change the counting value
	 * @param newValue the new counting value
	 */
	private void setInstanceValue(final CounterInstance instance, final int newValue) {
		// Min and max only ever widen. For example, with min 5 and max 5, a new value of 3 gives
		// min 3 and max 5.
		instance.value = newValue;
		if (instance.value < instance.minValue) {
			instance.minValue = instance.value;
		}
		if (instance.value > instance.maxValue) {
			instance.maxValue = instance.value;
		}
		instance.lastValueChangeTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
	}
	
	/**
	 * Set the so called "end time" of an instance.
	 * @param instance the instance to change set the end time
	 * @param endTime the new end time
	 * @throws SQLException on database error
	 */
	void endInstance(final CounterInstance instance, final long endTime) throws SQLException {
		// Any nonzero endTime removes the instance from the running list. The change is saved at
		// once.
		instance.endTime = endTime;
		dbHelper.getCounterInstanceDao().update(instance);
	}
	
	/**
	 * Create a new counter and an initial instance.
	 * @param configuration the configuration containing the counter settings
	 * @param widgetConfiguration settings for a new counter widget (might be null)
	 * @return a representing facade object
	 */
	private CounterFacade insertCounter(final CounterConfiguration configuration, final WidgetConfiguration widgetConfiguration) {
		// The configuration gets the timestamp before buildCounter runs, so the counter and its
		// first instance share one setup time (the given one, or now when none is set).
		final long setupTime = configuration.getSetupTime();
		configuration.setSetupTime(setupTime);
		Counter counter = buildCounter(configuration);
		CounterInstance instance = createInstance(setupTime, configuration.getValue());
		CounterFacade facade = null;
		// If the transaction fails it rolls back, and this method returns null.
		try {
			facade = TransactionManager.callInTransaction(
					dbHelper.getConnectionSource(),
					new CreateCounterWithInstanceTask(this, counter, instance, configuration, widgetConfiguration)
					);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot create new counter in db", e);
		}
		return facade;
	}
	
	private List<Counter> getAllCounters() {
		// The read helpers below never throw. On a database error they log it and return an empty
		// immutable list or null.
		List<Counter> counterList = Collections.emptyList();
		try {
			counterList = dbHelper.getCounterDao().queryForAll();
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load counter list", e);
		}
		return counterList;
	}
	
	private List<CounterInstance> getRunningInstances() {
		List<CounterInstance> instancesList = Collections.emptyList();
		try {
			instancesList = dbHelper.getCounterInstanceDao().queryForEq(CounterInstance.COL_END_TIME, CounterInstance.END_TIME_DEFAULT);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load running counter instance list", e);
		}
		return instancesList;
	}
	
	private Counter getCounter(final int id) {
		Counter counter = null;
		try {
			counter = dbHelper.getCounterDao().queryForId(id);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load counter with id " + id, e);
		}
		return counter;
	}
	
	private CounterInstance getCounterInstance(final int id) {
		CounterInstance instance = null;
		try {
			instance = dbHelper.getCounterInstanceDao().queryForId(id);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load counter instance with id " + id, e);
		}
		return instance;
	}
	
	private WidgetCounter getWidgetCounter(final int id) {
		WidgetCounter widget = null;
		try {
			widget = dbHelper.getWidgetCounterDao().queryForId(id);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load widget with id " + id, e);
		}
		return widget;
	}
	
	
	
	/**
	 * Decrease the counter value by the current counters {@link Counter#decreaseValue} value.
	 * @param counterFacade the counter
	 * @return new counter value
	 */
	public int decrement(final CounterFacade counterFacade) {
		// The arithmetic is plain int subtraction with no bound, so it wraps below
		// Integer.MIN_VALUE. The in-memory value changes even if the update fails.
		CounterInstance instance = counterFacade.getInstance();
		setInstanceValue(instance, instance.value - counterFacade.getCounter().decreaseValue);
		
		try {
			dbHelper.getCounterInstanceDao().update(instance);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot update counter instance with new value", e);
		}
		
		return instance.value;
	}

	/**
	 * Get the counter facade by its id.
	 * @param counterId the counter id
	 * @return the facade
	 */
	public CounterFacade getCounterFacade(final int counterId) {
		// Returns null if the counter is missing, if it has no running instance (fk <= 0), or if
		// that instance cannot be loaded.
		CounterFacade result = null;
		final Counter counter = getCounter(counterId);
		final CounterInstance runningInstance;
		if (counter != null && counter.fkCounterInstanceId > 0) {
			runningInstance = getCounterInstance(counter.fkCounterInstanceId); 
		} else {
			runningInstance = null;
		}
		
		if (counter != null && runningInstance != null) {
			result = new CounterFacade(counter, runningInstance);
		}
		
		return result;
	}
	
	/**
	 * Create a new counter with some settings.
	 * @param value the initial counter value
	 * @param setupDate the setup date
	 * @return the counter facade
	 */
	public CounterFacade createCounter(final int value, final long setupDate) {
		CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
		builder.setValue(value);
		builder.setSetupDate(setupDate);
		builder.setIncreaseValue(1);
		builder.setDecreaseValue(1);
		builder.setColor(ColorPalette.getGrey(context).getValue());
		return insertCounter(builder.build(), null);
	}
	
	/**
	 * convert the legacy counters to new counter tables, if needed.
	 * @param legacyCounter the old counter
	 * @return the facade
	 */
	@Deprecated
	public CounterFacade convertLegacyCounter(final LegacyCounter legacyCounter) {
		String counterName = legacyCounter.getName();
		// A legacy counter whose instance id is -1 takes its name from
		// legacy_app_counter_convert_name. A positive instance id is used as the widget id.
		if (legacyCounter.getInstanceId() == -1) {
			counterName = context.getString(R.string.legacy_app_counter_convert_name);
		}
		
		HistoryRecord historyRecord = legacyCounter.getEntries().iterator().next();
		CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
		builder.setName(counterName);
		builder.setSetupDate(legacyCounter.getEarliestStart());
		builder.setIncreaseValue(1);
		builder.setDecreaseValue(1);
		builder.setResetValue(0);
		builder.setColor(ColorPalette.getGrey(context).getValue());
		WidgetConfiguration widgetConfig = null;
		if (legacyCounter.getInstanceId() > 0) {
			widgetConfig = new WidgetConfiguration(legacyCounter.getInstanceId());
		}

		Counter counter = buildCounter(builder.build());
		
		List<CounterInstance> instances = new ArrayList<CounterInstance>();
		for (HistoryRecord h : legacyCounter.getEntries()) {
			// Each history record becomes one instance, with startValue and minValue forced to 0.
			// A record value of 7 gives start 0, min 0 and max 7.
			CounterInstance instance = buildInstance(h.getStart(), h.getEnd(), h.getNumClicks());
			instance.minValue = 0;
			instance.startValue = 0;
			instances.add(instance);
		}
		
		CounterFacade facade = null;
		try {
			facade = TransactionManager.callInTransaction(
					dbHelper.getConnectionSource(),
					new CreateCounterWithInstancesTask(this, counter, instances, widgetConfig)
					);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot create new counter in db", e);
		}
		return facade;
	}
	
	/**
	 * Add a new counter and its instance to the database model.
	 * This method also considers the addition of a widget.
	 * @param configuration the counter settings
	 * @param widgetConfiguration the widget settings
	 * @return the new counter facade
	 */
	public CounterFacade addCounter(final CounterConfiguration configuration, final WidgetConfiguration widgetConfiguration) {
		return insertCounter(configuration, widgetConfiguration);
	}

	/**
	 * Get all counters with a running instance, sorted by their order.
	 * @return the list of all counters
	 */
	public List<CounterFacade> getCounterFacades() {
		// The result is sorted by ascending orderCount. Counters without a running instance are
		// left out.
		TreeSet<CounterFacade> facades = new TreeSet<CounterFacade>(orderComparator);
		
		List<Counter> counterList = getAllCounters();
		if (counterList.size() > 0) {
			TreeMap<Integer, Counter> counterMap = new TreeMap<Integer, Counter>();
			for (Counter counter : counterList) {
				counterMap.put(counter.id, counter);
			}
			
			List<CounterInstance> instancesList = getRunningInstances();
			for (CounterInstance instance : instancesList) {
				final Counter counter = counterMap.get(instance.fkCounterId);
				if (counter != null) {
					facades.add(new CounterFacade(counter, instance));
					// Each counter is removed after its first match, so a second running instance
					// for the same counter is logged as unmatched.
					counterMap.remove(instance.fkCounterId);
				} else {
					Logger.logInfo(TAG, "given counter instance has no valid counter reference! instance id = " + instance.id);
				}
			}
		}
		
		return new ArrayList<CounterFacade>(facades);
	}
	
	public void updateCounterOrder(final ArrayList<Counter> counterList) {
		// Positions are numbered from 1 in list order, so three counters get 1, 2 and 3. All
		// updates are saved in one transaction.
		int i = 1;
		for (Counter counter : counterList) {
			counter.orderCount = i;
			++i;
		}
		
		try {
			TransactionManager.callInTransaction(
				dbHelper.getConnectionSource(),
				new UpdateCounterOrderTask(this, counterList)
				);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot update counter order", e);
		}
	}

	public boolean updateCounter(final int counterId, final CounterConfiguration counterConfig) {
		boolean success = false;
		// The counter must have a running instance, because the facade is used without a null
		// check.
		CounterFacade facade = getCounterFacade(counterId);
		
		Counter.applyConfigurationToCounter(facade.getCounter(), counterConfig);
		if (counterConfig.hasValue()) {
			// This goes through setInstanceValue, so min, max and the change time are updated as
			// well.
			setInstanceValue(facade.getInstance(), counterConfig.getValue());
		}
		
		try {
			TransactionManager.callInTransaction(
				dbHelper.getConnectionSource(),
				new UpdateCounterTask(this, facade)
				);
			success = true;
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot update counter", e);
		}
		return success;
	}
	
	public int increment(final CounterFacade counterFacade) {
		CounterInstance instance = counterFacade.getInstance();
		// The arithmetic is plain int addition with no bound, so it wraps above Integer.MAX_VALUE.
		// The in-memory value changes even if the update fails.
		setInstanceValue(instance, instance.value + counterFacade.getCounter().increaseValue);
		
		try {
			dbHelper.getCounterInstanceDao().update(instance);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot update counter instance with new value", e);
		}
		
		return instance.value;
	}

	/**
	 * This also works for ended instances, because the counter is loaded through the instance's
	 * fkCounterId.
	 */
	public CounterFacade getCounterFacadeByInstance(final int instanceId) {
		CounterFacade result = null;
		final CounterInstance instance = getCounterInstance(instanceId);
		final Counter counter;

		if (instance != null && instance.fkCounterId > 0) {
			counter = getCounter(instance.fkCounterId);
		} else {
			counter = null;
		}
		
		if (counter != null && instance != null) {
			result = new CounterFacade(counter, instance);
		}
		
		return result;
	}

	public List<WidgetCounter> getAllWidgets() {
		List<WidgetCounter> widgetCounterList = Collections.emptyList();
		try {
			widgetCounterList = dbHelper.getWidgetCounterDao().queryForAll();
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load widget list", e);
		}
		return widgetCounterList;
	}

	/**
	 * The widgetId is looked up as the WidgetCounter primary key. The counter's running instance
	 * is then loaded through the counter.
	 */
	public CounterFacade getCounterFacadeByWidget(final int widgetId) {
		CounterFacade result = null;
		
		final WidgetCounter widgetCounter = getWidgetCounter(widgetId);
		final Counter counter;
		final CounterInstance counterInstance;
		
		if (widgetCounter != null && widgetCounter.fkCounterId > 0) {
			counter = getCounter(widgetCounter.fkCounterId);
		} else {
			counter = null;
		}
		
		if (counter != null && counter.fkCounterInstanceId > 0) {
			counterInstance = getCounterInstance(counter.fkCounterInstanceId);
		} else {
			counterInstance = null;
		}
		
		if (counter != null && counterInstance != null) {
			result = new CounterFacade(counter, counterInstance);
		}
		
		return result;
	}

	public List<WidgetCounter> getWidgetsForCounter(final CounterFacade counterFacade) {
		List<WidgetCounter> widgetCounterList = Collections.emptyList();
		try {
			widgetCounterList = dbHelper.getWidgetCounterDao().queryForEq("fkCounterId", counterFacade.getId());
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load widgets for counter with id " + counterFacade.getId(), e);
		}
		return widgetCounterList;
	}

	public List<CounterInstance> getInstancesForCounter(final int counterId) {
		List<CounterInstance> instanceList = Collections.emptyList();
		try {
			// The list is reversed in place from the order the query returns. No ORDER BY is
			// given.
			instanceList = dbHelper.getCounterInstanceDao().queryForEq("fkCounterId", counterId);
			Collections.reverse(instanceList);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot load counter list", e);
		}
		return instanceList;
	}

	/**
	 * This counts all instances of the counter, both ended and running.
	 */
	public long countInstances(final int counterId) {
		long count = 0;
		try {
			QueryBuilder<CounterInstance, Integer> queryBuilder = dbHelper.getCounterInstanceDao().queryBuilder();
			queryBuilder.where().eq("fkCounterId", counterId);
			count = queryBuilder.countOf();
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot count instances", e);
		}
		return count;
	}

	public void deleteWidget(final int widgetId) {
		try {
			// Only the widget row is deleted. The counter and its instances stay.
			dbHelper.getWidgetCounterDao().deleteById(widgetId);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot delete widget with id " + widgetId, e);
		}
	}

	public CounterFacade resetCounter(final int counterId) {
		CounterFacade facade = getCounterFacade(counterId);
		// The same timestamp ends the old instance and starts the new one.
		final long timeInMillis = Calendar.getInstance().getTimeInMillis();
		
		CounterFacade result = null;
		try {
			result = TransactionManager.callInTransaction(
					dbHelper.getConnectionSource(),
					new ResetCounterTask(this, facade, timeInMillis)
					);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot reset counter", e);
		}
		
		return result;
	}

	public void deleteCounter(final int counterId) {
		try {
			// Instances, widgets and the counter row are all deleted in one transaction.
			TransactionManager.callInTransaction(
				dbHelper.getConnectionSource(),
				new DeleteCounterTask(this, counterId)
				);
		} catch (SQLException e) {
			Logger.logError(TAG, "cannot delete counter", e);
		}
	}
	
}
