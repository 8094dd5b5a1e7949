/*
 * Routes list item callbacks to the counter list activity. Value changes go through the activity's
 * count service, while opening, menu refresh, deletion and dragging call the activity's own
 * members. Reordering edits the activity's counters list and notifies its adapter, so both keep
 * the same order.
 */
package de.melbebex.thingcounter.activity;

import android.support.v7.widget.RecyclerView;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.SelectableCounter;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.CounterFacade;

/**
 * An adapter to connect the list items to their appropriate callbacks.
 */
class CounterListCallbackAdapter implements CounterListCallback {
    final CounterListActivity counterListActivity;

    CounterListCallbackAdapter(CounterListActivity counterListActivity) {
        this.counterListActivity = counterListActivity;
    }

    @Override
    public int increaseCounter(CounterFacade facade) {
        // This stays 0 when the service is not bound yet, so the call returns 0 without changing
        // any count.
        int newValue = 0;
        if (counterListActivity.countService != null) {
            newValue = counterListActivity.countService.increaseCounter(facade.getId());
        }
        return newValue;
    }

    @Override
    public int decreaseCounter(CounterFacade facade) {
        int newValue = 0;
        if (counterListActivity.countService != null) {
            newValue = counterListActivity.countService.decreaseCounter(facade.getId());
        }
        return newValue;
    }

    @Override
    public void openCounter(CounterFacade counter) {
        counterListActivity.openCounter(counter);
    }

    @Override
    public void refreshMenu() {
        // The menu is cleared first because inflating adds items to the existing menu, which would
        // duplicate them on each refresh.
        counterListActivity.toolbar.getMenu().clear();
        counterListActivity.toolbar.inflateMenu(R.menu.menu_counter_list);
        counterListActivity.updateDeleteMenuItem(counterListActivity.toolbar.getMenu());
    }

    @Override
    public void onCounterRemoved(int position) {
        counterListActivity.confirmDelete(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        Logger.logWarning(CounterListActivity.TAG, fromPosition + " -> " + toPosition);

        // Removing and then inserting shifts the other items. For [A, B, C], a move from 0 to 2
        // removes A to give [B, C], then inserts it at 2 to give [B, C, A].
        SelectableCounter movedCounter = counterListActivity.counters.remove(fromPosition);
        counterListActivity.counters.add(toPosition, movedCounter);
        // Reports the same move to the RecyclerView, so its rows match the reordered list.
        counterListActivity.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to the activity's ItemTouchHelper, which begins dragging that row.
        counterListActivity.itemTouchHelper.startDrag(viewHolder);
    }
}
