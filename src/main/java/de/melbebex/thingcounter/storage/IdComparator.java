/*
 * Orders legacy counters by ascending id, returning the difference of their ids.
 */
package de.melbebex.thingcounter.storage;

import java.util.Comparator;

class IdComparator implements Comparator {

  final LegacyMigrator migrator;

  IdComparator(LegacyMigrator migrator) {
    this.migrator = migrator;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareIds((LegacyCounter) lhs, (LegacyCounter) rhs);
  }

  public int compareIds(LegacyCounter counter1, LegacyCounter counter2) {
    return counter1.getId() - counter2.getId();
  }
}
