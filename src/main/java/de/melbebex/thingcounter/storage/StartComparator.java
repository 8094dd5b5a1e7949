package de.melbebex.thingcounter.storage;

import java.util.Comparator;

class StartComparator implements Comparator {

  final LegacyCounter counter;

  StartComparator(LegacyCounter counter) {
    this.counter = counter;
  }

  @Override public int compare(Object lhs, Object rhs) {
    return compareStart((HistoryRecord) lhs, (HistoryRecord) rhs);
  }

  /**
   * Explicit comparison, ascending by start; it avoids long subtraction, which could overflow.
   * Records with equal start are ordered by id, so a set keeps each of them.
   */
  public int compareStart(HistoryRecord record1, HistoryRecord record2) {
    return record1.getStart() < record2.getStart() ? -1
        : record1.getStart() > record2.getStart() ? 1 : record1.getId() - record2.getId();
  }
}
