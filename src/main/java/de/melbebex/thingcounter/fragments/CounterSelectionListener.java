package de.melbebex.thingcounter.fragments;

import de.melbebex.thingcounter.model.CounterInstance;

/**
 * Allows to listen to a counter selection.
 */
public interface CounterSelectionListener {
    /**
     * Called when a counter has been selected.
     * @param instance The selected counter instance.
     */
    void onInstanceSelected(CounterInstance instance);
}
