/*
 * Feeds a list of ColorItem entries to an AdapterView. It creates one ColorSelectorItemView per
 * cell and reuses recycled cells through a ColorViewHolder kept in the view's tag.
 */
package de.melbebex.thingcounter.ui.color;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ColorAdapter extends BaseAdapter {

    private final Context context;
    private final List<ColorItem> items;

    public ColorAdapter(Context context, List<ColorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item's ARGB value doubles as its id, which keeps ids stable across rebinding as long
        // as no two colours share a value.
        return items.get(i).color.getValue();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ColorViewHolder viewHolder;

        // Recycled views carry their holder in the tag, so only new views need building; binding
        // is skipped when a recycled view has no holder.
        if (view != null) {
            itemView = view;
            viewHolder = (ColorViewHolder) itemView.getTag();
        } else {
            ColorSelectorItemView newItemView = new ColorSelectorItemView(context);
            viewHolder = new ColorViewHolder(this, newItemView);
            newItemView.setTag(viewHolder);
            itemView = newItemView;
        }

        if (viewHolder != null) {
            viewHolder.bind(items.get(i));
        }

        return itemView;
    }
}
