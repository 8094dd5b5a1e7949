/*
 * Debounced click handler for a list item's decrease button that hands the click to the item's
 * view holder.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Button click listener to decrease the counter value.
 */
class DecreaseClickListener extends DebouncingOnClickListener {
    final CounterListAdapter$ListItemViewHolder$$ViewBinder binder;
    final CounterListAdapter.ListItemViewHolder holder;

    DecreaseClickListener(CounterListAdapter$ListItemViewHolder$$ViewBinder binder, CounterListAdapter.ListItemViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // The holder decides how the value changes, and the debouncing base class drops rapid
        // repeat taps.
        holder.decreaseCounter();
    }
}
