/*
 * Callback contract for receiving a new integer value whenever it changes.
 */
package de.melbebex.thingcounter.ui;

public interface ValueListener {
    public void onValueChanged(int value);
}
