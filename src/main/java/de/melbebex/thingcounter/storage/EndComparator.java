package de.melbebex.thingcounter.storage;

import java.util.Comparator;

class EndComparator implements Comparator {

  final LegacyCounter counter;

  EndComparator(LegacyCounter counter) {
    this.counter = counter;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareEnd((HistoryRecord) lhs, (HistoryRecord) rhs);
  }

  /**
   * Descending by end, so the latest-ending record comes first; equal ends are ordered by id.
   */
  public int compareEnd(HistoryRecord record1, HistoryRecord record2) {
    return record1.getEnd() > record2.getEnd() ? -1
        : record1.getEnd() < record2.getEnd() ? 1 : record1.getId() - record2.getId();
  }
}
