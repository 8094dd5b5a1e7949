/*
 * Collects the legacy history records of one category and keeps them in three views: all entries
 * sorted by start, application entries in a hash set, and widget entries sorted by end.
 * LegacyMigrator adds records through addEntry, may split a counter by application entry, and then
 * calls computeTotals before conversion. findEarliestStart recomputes the earliest start each time
 * it is called, while earliestStart holds only what computeTotals found.
 */
package de.melbebex.thingcounter.storage;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@Deprecated
public class LegacyCounter {

  private final int id;
  private final String name;
  private int instanceId;
  private int totalClicks = 0;
  /**
   * Stays at Long.MAX_VALUE until computeTotals runs over at least one entry.
   */
  private long earliestStart = Long.MAX_VALUE;

  private int maxClicks;
  private int minClicks;

  private SortedSet<HistoryRecord> entries;

  private Set<HistoryRecord> widgetEntries;

  private Set<HistoryRecord> applicationEntries;

  private Comparator<HistoryRecord> startOrder = new StartComparator(this);

  private Comparator<HistoryRecord> endOrder = new EndComparator(this);

  public LegacyCounter(int id, String name) {
    this.id = id;
    this.name = name;

    // Entries are ordered by start, widget entries by end, each with ties ordered by id.
    this.entries = new TreeSet<>(startOrder);
    this.applicationEntries = new HashSet<>();
    this.widgetEntries = new TreeSet<>(endOrder);
  }

  public String getName() {
    return name;
  }

  public void setInstanceId(int instanceId) {
    this.instanceId = instanceId;
  }

  /**
   * Each record goes into entries and into exactly one of the two typed sets, chosen by
   * isApplication.
   */
  public void addEntry(HistoryRecord historyRecord) {
    entries.add(historyRecord);
    if (historyRecord.isApplication()) {
      applicationEntries.add(historyRecord);
    } else {
      widgetEntries.add(historyRecord);
    }
    maxClicks = Math.max(maxClicks, historyRecord.getNumClicks());
    minClicks = Math.min(minClicks, historyRecord.getNumClicks());
    historyRecord.setEnd(Math.max(0, historyRecord.getEnd()));
  }

  public int getId() {
    return id;
  }

  public boolean containsRecord(int historyId) {
    for (HistoryRecord entry : entries) {
      if (entry.getId() == historyId) {
        return true;
      }
    }
    return false;
  }

  public int countApplications() {
    return applicationEntries.size();
  }

  public long getEarliestStart() {
    return earliestStart;
  }

  public int getInstanceId() {
    return instanceId;
  }

  public SortedSet<HistoryRecord> getEntries() {
    return entries;
  }

  /**
   * Adds to the existing sums on every call, so calling it twice counts each record twice.
   */
  public void computeTotals() {
    for (HistoryRecord record : entries) {
      totalClicks += record.getNumClicks();
      earliestStart = Math.min(earliestStart, record.getStart());
    }
  }

  public Set<HistoryRecord> getApplicationEntries() {
    return applicationEntries;
  }

  public Set<HistoryRecord> getWidgetEntries() {
    return widgetEntries;
  }

  /**
   * Returns Long.MAX_VALUE when there are no entries. Because it is recomputed on each call,
   * LegacyMigrator.computeGap sees records added since the last call.
   */
  public long findEarliestStart() {
    long result = Long.MAX_VALUE;
    for (HistoryRecord entry : entries) {
      result = entry.getStart() < result ? entry.getStart() : result;
    }
    return result;
  }
}
