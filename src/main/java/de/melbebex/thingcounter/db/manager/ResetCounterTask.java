/*
 * Starts a new counting period: the running instance is closed and a fresh one, started at the
 * same instant with the counter's resetValue, becomes the running instance. It runs inside the
 * transaction of CounterManager.resetCounter.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class ResetCounterTask implements Callable<CounterFacade> {

	final CounterManager manager;
	final CounterFacade facade;
	final long timeInMillis;

	ResetCounterTask(final CounterManager manager, final CounterFacade facade, final long timeInMillis) {
		this.manager = manager;
		this.facade = facade;
		this.timeInMillis = timeInMillis;
	}

	@Override
	public CounterFacade call() throws SQLException {
		// The old end time equals the new start time, so consecutive periods touch without gap or
		// overlap.
		manager.endInstance(facade.getInstance(), timeInMillis);
		
		// reset running counter to new instance
		final CounterInstance instance = manager.createInstance(timeInMillis, facade.getCounter().resetValue);
		instance.fkCounterId = facade.getId();
		manager.dbHelper.getCounterInstanceDao().create(instance);
		
		Counter counter = facade.getCounter();
		// Repointing the counter makes getCounterFacade return the new period from now on.
		counter.fkCounterInstanceId = instance.id;
		manager.dbHelper.getCounterDao().update(counter);
		
		return new CounterFacade(counter, instance);
	}

}
