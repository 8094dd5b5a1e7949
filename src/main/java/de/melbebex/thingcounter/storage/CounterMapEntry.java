package de.melbebex.thingcounter.storage;

/**
 * One row of the legacy counter_map table: an instance id and the history id it maps to.
 */
@Deprecated
class CounterMapEntry {

  private final int instanceId;
  private final int historyId;

  CounterMapEntry(int instanceId, int historyId) {
    this.instanceId = instanceId;
    this.historyId = historyId;
  }

  public int getInstanceId() {
    return instanceId;
  }

  public int getHistoryId() {
    return historyId;
  }
}
