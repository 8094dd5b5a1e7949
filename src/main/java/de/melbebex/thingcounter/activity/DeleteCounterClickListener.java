package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that deletes the counter.
 */
class DeleteCounterClickListener implements DialogInterface.OnClickListener {
    final CounterActivity counterActivity;

    DeleteCounterClickListener(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button this listener is attached to deletes the counter, because which is not
        // checked.
        counterActivity.deleteCounter();
    }
}
