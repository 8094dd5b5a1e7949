/*
 * Removes a counter and every row pointing at it: all its instances, past and running, then its
 * widget rows, then the counter row itself. CounterManager.deleteCounter runs this in one
 * transaction, so a failure midway leaves all three tables unchanged.
 */
package de.melbebex.thingcounter.db.manager;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.WidgetCounter;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class DeleteCounterTask implements Callable<Void> {

	final CounterManager manager;
	final int counterId;

	DeleteCounterTask(final CounterManager manager, final int counterId) {
		this.manager = manager;
		this.counterId = counterId;
	}

	@Override
	public Void call() throws SQLException {
		DeleteBuilder<CounterInstance, Integer> instanceDeleteBuilder = manager.dbHelper.getCounterInstanceDao().deleteBuilder();
		Where<CounterInstance, Integer> instanceWhere = instanceDeleteBuilder.where();
		instanceWhere.eq("fkCounterId", counterId);
		instanceDeleteBuilder.delete();
		
		DeleteBuilder<WidgetCounter, Integer>  widgetDeleteBuilder = manager.dbHelper.getWidgetCounterDao().deleteBuilder();
		Where<WidgetCounter, Integer> widgetWhere = widgetDeleteBuilder.where();
		widgetWhere.eq("fkCounterId", counterId);
		widgetDeleteBuilder.delete();
		
		// The counter row goes last, so no instance or widget row is left referring to a missing
		// counter id.
		manager.dbHelper.getCounterDao().deleteById(counterId);
		
		return null;
	}

}
