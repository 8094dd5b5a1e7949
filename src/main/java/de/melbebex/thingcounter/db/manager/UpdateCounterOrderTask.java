/*
 * Writes each counter back in one transaction; updateCounterOrder has already numbered their
 * orderCount 1, 2, 3 by list position, which getCounterFacades then sorts by.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.model.Counter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

class UpdateCounterOrderTask implements Callable<Void> {

	final CounterManager manager;
	final ArrayList<Counter> counters;

	UpdateCounterOrderTask(final CounterManager manager, final ArrayList<Counter> counters) {
		this.manager = manager;
		this.counters = counters;
	}

	@Override
	public Void call() throws SQLException {
		for (Counter counter : counters) {
			manager.dbHelper.getCounterDao().update(counter);
		}
		return null;
	}

}
