/*
 * Dialog fragment that shows every palette colour in a grid and marks the one matching the
 * initially selected colour. newInstance stores that colour as a parcelable argument and onCreate
 * reads it back. onCreateView runs after onCreate: it builds the items, attaches the adapter and
 * installs the click listener that reports the pick and closes the dialog.
 */
package de.melbebex.thingcounter.ui.color;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;

import java.util.ArrayList;
import java.util.List;

public class ColorSelectorDialog extends DialogFragment {

    @Bind(R.id.color_selector_grid)
    GridView grid;

    BaseAdapter adapter;

    /**
     * Not stored in the arguments, so a fragment recreated by the system has no listener until
     * setListener is called again, and a click then reports nothing.
     */
    ColorListener listener;

    private CompositeColor selectedColor;

    public static ColorSelectorDialog newInstance(CompositeColor selected) {
        final ColorSelectorDialog dlg = new ColorSelectorDialog();

        if (selected != null) {
            final Bundle b = new Bundle();
            b.putParcelable("selectedColor", selected);
            dlg.setArguments(b);
        }

        return dlg;
    }

    private void populateGrid(List<ColorItem> colors) {
        adapter = new ColorAdapter(getContext(), colors);
        grid.setAdapter(adapter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.color_selector, container, false);
        ButterKnife.bind(this, root);

        List<CompositeColor> colors = ColorPalette.getAll(getContext());

        List<ColorItem> colorItems = new ArrayList<>(colors.size());

        for (CompositeColor color : colors) {
            // Colours are compared by ARGB value instead of identity, because the selected colour
            // arrives as a new object rebuilt from the parcel.
            colorItems.add(
                    new ColorItem(
                            color,
                            selectedColor != null && selectedColor.getValue() == color.getValue()));
        }

        populateGrid(colorItems);
        grid.setOnItemClickListener(new ColorItemClickListener(this, colorItems));

        return root;
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no arguments are set when the dialog was created without a selected color
        final Bundle args = getArguments();
        if (args != null) {
            selectedColor = args.getParcelable("selectedColor");
        }
    }
}
