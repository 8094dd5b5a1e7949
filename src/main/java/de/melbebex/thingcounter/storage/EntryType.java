/*
 * Kind of a history entry. The ordinals are stored in history.type, so the order of the constants
 * matters.
 */
package de.melbebex.thingcounter.storage;

public enum EntryType {
  Widget, Application
}
