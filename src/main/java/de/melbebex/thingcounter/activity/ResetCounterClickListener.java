/*
 * Dialog button handler that makes the counter activity reset its counter.
 */
package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that resets the counter.
 */
class ResetCounterClickListener implements DialogInterface.OnClickListener {
    final CounterActivity counterActivity;

    ResetCounterClickListener(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index is not checked, so any button this listener is attached to
        // triggers a reset.
        counterActivity.resetCounter();
    }
}
