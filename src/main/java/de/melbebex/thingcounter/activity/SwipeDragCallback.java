/*
 * ItemTouchHelper callback that fixes each list item's drag and swipe directions at construction
 * and forwards moves, swipes and drag selection to a listener. With drag enabled, items drag in
 * all four directions and cannot be swiped. Without it, items drag up and down and swipe sideways.
 * Long-press drag is off, so a drag begins only when code calls startDrag on the helper.
 */
package de.melbebex.thingcounter.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Implements the swipeable and draggable counter list.
 */
public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener callback;
    private final int movementFlags;
    private final boolean swipeEnabled;

    public SwipeDragCallback(boolean enableDrag, ItemTouchListener callback) {
        this.callback = callback;

        // When enableDrag is false, the flags are UP|DOWN for drag and START|END for swipe. When
        // it is true, drag gets all four directions and swipe gets none.
        int dragFlags = enableDrag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = enableDrag ? 0 : ItemTouchHelper.START | ItemTouchHelper.END;

        // Computed once, so every row returns the same flags.
        this.movementFlags = makeMovementFlags(dragFlags, swipeFlags);
        this.swipeEnabled = !enableDrag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return movementFlags;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // passes event to the listener
        callback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper that the move was accepted.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // passes event to the listener
        callback.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // The helper passes null when the selection ends, which skips both branches.
        if (viewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The cast requires every row to be a ListItemViewHolder.
                CounterListAdapter.ListItemViewHolder holder = (CounterListAdapter.ListItemViewHolder) viewHolder;

                holder.setHighlighted(true);
                callback.onItemSelected(holder.getAdapterPosition(), true);
            } else {
                CounterListAdapter.ListItemViewHolder holder = (CounterListAdapter.ListItemViewHolder) viewHolder;

                holder.setHighlighted(false);
                callback.onItemSelected(holder.getAdapterPosition(), false);
            }
        }
    }
}
