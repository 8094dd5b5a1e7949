/*
 * Click handler that forwards a debounced click to the counter list activity, so it opens the
 * screen for adding a new counter.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the add new counter view.
 */
class AddCounterClickListener extends DebouncingOnClickListener {
    final CounterListActivity$$ViewBinder binder;
    final CounterListActivity counterListActivity;

    AddCounterClickListener(CounterListActivity$$ViewBinder binder, CounterListActivity counterListActivity) {
        this.binder = binder;
        this.counterListActivity = counterListActivity;
    }

    @Override
    public void doClick(View v) {
        // This runs from the debounced onClick of the base class, so rapid repeat taps lead to a
        // single call.
        counterListActivity.openAddNewCounterView();
    }
}
