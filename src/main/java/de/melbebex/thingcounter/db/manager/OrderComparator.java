/*
 * Orders facades by ascending orderCount of their counters.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.model.CounterFacade;

import java.util.Comparator;

class OrderComparator implements Comparator<CounterFacade> {
	
	final CounterManager manager;

	OrderComparator(final CounterManager manager) {
		this.manager = manager;
	}
	
	@Override
	public int compare(CounterFacade first, CounterFacade second) {
		// Equal orderCount gives 0; getCounterFacades sorts in a TreeSet, which then keeps only
		// one facade per orderCount value.
		if (first.getCounter().orderCount < second.getCounter().orderCount) {
			return -1;
		} else if (first.getCounter().orderCount > second.getCounter().orderCount) {
			return 1;
		}
		return 0;
	}
}
