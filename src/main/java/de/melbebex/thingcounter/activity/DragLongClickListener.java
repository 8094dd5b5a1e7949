/*
 * Long-click handler that asks a list item's view holder to start dragging the item.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

/**
 * Long click listener to start the drag action.
 */
class DragLongClickListener implements View.OnLongClickListener {
    final CounterListAdapter$ListItemViewHolder$$ViewBinder binder;
    final CounterListAdapter.ListItemViewHolder holder;

    DragLongClickListener(CounterListAdapter$ListItemViewHolder$$ViewBinder binder, CounterListAdapter.ListItemViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The holder's result is returned, and true marks the long click as consumed, so no normal
        // click follows it.
        return holder.startDrag();
    }
}
