package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that resets all counters.
 */
class ResetAllClickListener implements DialogInterface.OnClickListener {
    final CounterListActivity counterListActivity;

    ResetAllClickListener(CounterListActivity counterListActivity) {
        this.counterListActivity = counterListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button index resets all counters, because which is not checked.
        counterListActivity.refresh();
    }
}
