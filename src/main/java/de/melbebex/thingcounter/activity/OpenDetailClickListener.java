/*
 * Debounced click handler that has a list item's view holder open the detail view for its counter.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Simple click listener to open the detail view.
 */
class OpenDetailClickListener extends DebouncingOnClickListener {
    final CounterListAdapter$ListItemViewHolder$$ViewBinder binder;
    final CounterListAdapter.ListItemViewHolder holder;

    OpenDetailClickListener(CounterListAdapter$ListItemViewHolder$$ViewBinder binder, CounterListAdapter.ListItemViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // This is called through the base class's onClick, which drops repeat taps until the first
        // one has been handled.
        holder.openDetailView();
    }
}
