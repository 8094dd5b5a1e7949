/*
 * Inserts a new counter, its first running instance and, if a widget configuration is given, a
 * widget row, then returns counter and instance as a facade. CounterManager runs call inside an
 * ORMLite transaction, so an SQLException from any step rolls back every row written here. The
 * counter is written twice because its link to the instance can only be set once the instance has
 * its id.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.WidgetCounter;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.model.configuration.WidgetConfiguration;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class CreateCounterWithInstanceTask implements Callable<CounterFacade> {

	final CounterManager manager;
	final Counter counter;
	final CounterInstance instance;
	final CounterConfiguration configuration;
	final WidgetConfiguration widgetConfiguration;

	CreateCounterWithInstanceTask(final CounterManager manager, final Counter counter, final CounterInstance instance, final CounterConfiguration configuration,
			final WidgetConfiguration widgetConfiguration) {
		this.manager = manager;
		this.counter = counter;
		this.instance = instance;
		this.configuration = configuration;
		this.widgetConfiguration = widgetConfiguration;
	}

	@Override
	public CounterFacade call() throws SQLException {
		manager.dbHelper.getCounterDao().create(counter);
		// The new id doubles as the sort position; it reaches the database only through the update
		// below, not through the create above.
		counter.orderCount = counter.id;
		
		instance.fkCounterId = counter.id;
		// value, startValue, minValue and maxValue all come from getValue.
		instance.value = configuration.getValue();
		manager.dbHelper.getCounterInstanceDao().create(instance);
		
		// Back-link to the running instance; getCounterFacade follows this id, so without this
		// update the new counter would yield no facade.
		counter.fkCounterInstanceId = instance.id;
		manager.dbHelper.getCounterDao().update(counter);
		
		Logger.logWarning(CounterManager.TAG, "checking for widget");
		if (widgetConfiguration != null) {
			WidgetCounter widgetCounter = manager.buildWidgetCounter(widgetConfiguration);
			widgetCounter.fkCounterId = counter.id;
			manager.dbHelper.getWidgetCounterDao().create(widgetCounter);
			Logger.logWarning(CounterManager.TAG, "creating widget with id " + widgetCounter.widgetId);
		}
		
		return new CounterFacade(counter, instance);
	}

}
