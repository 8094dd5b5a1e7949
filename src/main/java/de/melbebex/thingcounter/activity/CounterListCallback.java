/*
 * Callbacks that counter list items use to change counter values, open a counter, refresh the
 * menu, and report removal, reordering and drag start.
 */
package de.melbebex.thingcounter.activity;

import android.support.v7.widget.RecyclerView;

import de.melbebex.thingcounter.model.CounterFacade;

/**
 * A simple callback container.
 */
public interface CounterListCallback {
    /**
     * Returns the counter's value after the change.
     */
    int increaseCounter(CounterFacade counterFacade);

    int decreaseCounter(CounterFacade counter);

    void openCounter(CounterFacade counter);

    void refreshMenu();

    void onCounterRemoved(int position);

    void onItemMoved(int fromPosition, int toPosition);

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
