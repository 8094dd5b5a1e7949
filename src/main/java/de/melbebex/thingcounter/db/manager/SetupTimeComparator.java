/*
 * Orders facades by ascending counter setupTime, earliest first.
 */
package de.melbebex.thingcounter.db.manager;

import de.melbebex.thingcounter.model.CounterFacade;

import java.util.Comparator;

class SetupTimeComparator implements Comparator<CounterFacade> {
	
	final CounterManager manager;
	
	SetupTimeComparator(final CounterManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(CounterFacade first, CounterFacade second) {
		// Returns 0 for equal setup times, so a TreeSet built on it would keep only one facade per
		// setup time.
		if (first.getCounter().setupTime < second.getCounter().setupTime) {
			return -1;
		} else if (first.getCounter().setupTime > second.getCounter().setupTime) {
			return 1;
		}
		return 0;
	}

}
