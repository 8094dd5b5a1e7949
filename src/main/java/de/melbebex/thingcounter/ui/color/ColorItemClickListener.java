/*
 * Handles a tap on the colour grid: it refreshes the adapter, reports the tapped colour to the
 * dialog's listener if one is set, then dismisses the dialog.
 */
package de.melbebex.thingcounter.ui.color;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final ColorSelectorDialog dialog;
    final List<ColorItem> items;

    ColorItemClickListener(ColorSelectorDialog dialog, List<ColorItem> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

        dialog.adapter.notifyDataSetChanged();

        if (dialog.listener != null) {
            // Position i indexes this list, so it must be the same list the adapter displays.
            dialog.listener.onColorChanged(items.get(i).color);
        }

        dialog.dismiss();
    }
}
