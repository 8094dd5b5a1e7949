/*
 * Debounced click handler that passes save button clicks to the counter settings activity.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Button click listener that passes save clicks to the settings activity.
 */
class SaveClickListener extends DebouncingOnClickListener {
    final CounterSettingsActivity$$ViewBinder binder;
    final CounterSettingsActivity activity;

    SaveClickListener(CounterSettingsActivity$$ViewBinder binder, CounterSettingsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // The base class calls doClick only for the first of several rapid taps, so a double tap
        // does not trigger save twice.
        activity.onSaveButtonClick();
    }
}
