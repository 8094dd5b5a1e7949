/*
 * Callbacks for swipe, drag selection and move events on list positions.
 */
package de.melbebex.thingcounter.activity;

public interface ItemTouchListener {
    void onItemSwiped(int position);

    void onItemSelected(int position, boolean isDragging);

    void onItemMoved(int source, int target);
}
