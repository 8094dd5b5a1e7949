/*
 * Inserts a counter with a list of already built instances, as the legacy conversion in
 * CounterManager does, and optionally a widget row, all inside one transaction. Instances are
 * written in list order and the last one becomes the counter's running instance, so the order of
 * the list decides which period stays running.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.WidgetCounter;
import de.melbebex.thingcounter.model.configuration.WidgetConfiguration;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

class CreateCounterWithInstancesTask implements Callable<CounterFacade> {

	final CounterManager manager;
	final Counter counter;
	final List<CounterInstance> instances;
	final WidgetConfiguration widgetConfiguration;

	CreateCounterWithInstancesTask(final CounterManager manager, final Counter counter,
			final List<CounterInstance> instances, final WidgetConfiguration widgetConfiguration) {
		this.manager = manager;
		this.counter = counter;
		this.instances = instances;
		this.widgetConfiguration = widgetConfiguration;
	}

	@Override
	public CounterFacade call() throws SQLException {
		manager.dbHelper.getCounterDao().create(counter);
		counter.orderCount = counter.id;
		CounterInstance instance = null;
		// Each instance gets the new counter id before it is created; after the loop the variable
		// holds the last one.
		for (CounterInstance i : instances) {
			instance = i;
			instance.fkCounterId = counter.id;
			manager.dbHelper.getCounterInstanceDao().create(instance);
		}
		// With an empty list nothing is linked, the counter update is skipped, so orderCount stays
		// unstored, and the returned facade holds a null instance.
		if (instance != null) {
			counter.fkCounterInstanceId = instance.id;
			manager.dbHelper.getCounterDao().update(counter);
		}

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
