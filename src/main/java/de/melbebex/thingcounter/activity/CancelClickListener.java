package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that reloads the counter.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final CounterActivity counterActivity;

    CancelClickListener(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button this listener is attached to reloads the counter, because which is not
        // checked.
        counterActivity.reloadCounter();
    }
}
