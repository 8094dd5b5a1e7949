/*
 * Dialog button handler that deletes the counter at a list position fixed when the dialog was
 * built.
 */
package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A delete click listener that actually deletes the list item.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
    final CounterListActivity counterListActivity;
    final int position;

    DeleteClickListener(CounterListActivity counterListActivity, int position) {
        this.counterListActivity = counterListActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This runs for whichever button the listener is set on, because which is not checked.
        counterListActivity.deleteCounter(position);
    }
}
