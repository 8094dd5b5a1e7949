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
		// Instances and widgets referring to the counter are deleted before the counter row
		// itself. All of it runs in one transaction.
		DeleteBuilder<CounterInstance, Integer> deleteBuilder1 = manager.dbHelper.getCounterInstanceDao().deleteBuilder();
		Where<CounterInstance, Integer> where1 = deleteBuilder1.where();
		where1.eq("fkCounterId", counterId);
		deleteBuilder1.delete();
		
		DeleteBuilder<WidgetCounter, Integer>  deleteBuilder2 = manager.dbHelper.getWidgetCounterDao().deleteBuilder();
		Where<WidgetCounter, Integer> where2 = deleteBuilder2.where();
		where2.eq("fkCounterId", counterId);
		deleteBuilder2.delete();
		
		manager.dbHelper.getCounterDao().deleteById(counterId);
		
		return null;
	}

}
