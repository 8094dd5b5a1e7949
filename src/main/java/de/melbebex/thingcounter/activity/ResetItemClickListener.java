/*
 * Dialog button handler that clears the list adapter's selection and redraws the row at the stored
 * position, using the same steps as on cancel.
 */
package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A click listener that resets the item's swipe state upon cancel.
 */
class ResetItemClickListener implements DialogInterface.OnClickListener {
    final CounterListActivity counterListActivity;
    final int position;

    ResetItemClickListener(CounterListActivity counterListActivity, int position) {
        this.counterListActivity = counterListActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection is cleared before the row is redrawn, so the rebind no longer sees it as
        // selected.
        counterListActivity.adapter.clearSelection();
        counterListActivity.adapter.notifyItemChanged(position);
    }
}
