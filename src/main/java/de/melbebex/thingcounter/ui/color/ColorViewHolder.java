/*
 * Keeps a cell view so a recycled cell can be rebound; bind copies the item's colour and selected
 * flag into it.
 */
package de.melbebex.thingcounter.ui.color;

class ColorViewHolder {

    final ColorAdapter adapter;

    private final ColorSelectorItemView itemView;

    public ColorViewHolder(ColorAdapter adapter, ColorSelectorItemView itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    final void bind(ColorItem item) {
        itemView.setColor(item.color);
        itemView.setSelected(item.selected);
    }
}
