/*
 * Persists a facade's counter and running instance together, after updateCounter has applied the
 * new configuration and value; inside the transaction a failure in either update rolls back both.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.model.CounterFacade;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class UpdateCounterTask implements Callable<Void> {

	final CounterManager manager;
	final CounterFacade facade;

	UpdateCounterTask(final CounterManager manager, final CounterFacade facade) {
		this.manager = manager;
		this.facade = facade;
	}

	@Override
	public Void call() throws SQLException {					
		manager.dbHelper.getCounterDao().update(facade.getCounter());
		manager.dbHelper.getCounterInstanceDao().update(facade.getInstance());
		
		return null;
	}

}
