package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that reloads the counter list.
 */
class ReloadClickListener implements DialogInterface.OnClickListener {
    final CounterListActivity counterListActivity;

    ReloadClickListener(CounterListActivity counterListActivity) {
        this.counterListActivity = counterListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button index reloads the whole list, because which is not checked.
        counterListActivity.refresh();
    }
}
