/*
 * Holds one legacy history row: its id, click count, start and end times, category id, name and
 * EntryType. Every field but end is final.
 */
package de.melbebex.thingcounter.storage;

/**
 * One row of the legacy history table with the name of its category.
 */
@Deprecated
public class HistoryRecord {

  private final int id;
  private final int numClicks;
  private final long start;
  private long end;
  private final int categoryId;
  private final String name;
  private final EntryType type;

  public HistoryRecord(int id, int numClicks, long start, long end, int categoryId, String name,
      EntryType type) {
    this.id = id;
    this.numClicks = numClicks;
    this.start = start;
    this.end = end;
    this.categoryId = categoryId;
    this.name = name;
    this.type = type;
  }

  public int getId() {
    return id;
  }

  public int getNumClicks() {
    return numClicks;
  }

  public long getStart() {
    return start;
  }

  public long getEnd() {
    return end;
  }

  /**
   * The only setter; end can change after construction while the other fields cannot.
   */
  public void setEnd(long end) {
    this.end = end;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public String getName() {
    return name;
  }

  /**
   * Any type other than EntryType.Application, null included, counts as not an application.
   */
  public boolean isApplication() {
    return type == EntryType.Application;
  }
}
