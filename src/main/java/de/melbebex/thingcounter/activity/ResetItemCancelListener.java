/*
 * Cancel handler for a list dialog that clears the adapter's selection and redraws the row at the
 * stored position.
 */
package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * A cancel listener that resets the item's swipe state.
 */
class ResetItemCancelListener implements DialogInterface.OnCancelListener {
    final CounterListActivity counterListActivity;
    final int position;

    ResetItemCancelListener(CounterListActivity counterListActivity, int position) {
        this.counterListActivity = counterListActivity;
        this.position = position;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        counterListActivity.adapter.clearSelection();
        // Rebinds only the row at the position captured when the dialog was built, not the whole
        // list.
        counterListActivity.adapter.notifyItemChanged(position);
    }
}
