package de.melbebex.thingcounter.ui.color;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the chosen color; a click opens a ColorSelectorDialog with it through the given fragment
 * manager.
 */
public class ColorSelector extends View {

    /**
     * May be null, in which case picks only change this view.
     */
    ColorListener colorListener;

    private CompositeColor color;
    private FragmentManager fragmentManager;

    public ColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ColorSelectorClickListener(this));
    }

    public void setColor(CompositeColor color) {
        this.color = color;
        setBackgroundColor(color.getValue());
    }

    public CompositeColor getColor() {
        return color;
    }

    public void setOnColorSelectedListener(ColorListener listener) {
        this.colorListener = listener;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    void handleClick() {
        ColorSelectorDialog dialog = ColorSelectorDialog.newInstance(color);
        dialog.setListener(new ColorSelectorCallback(this));
        dialog.show(fragmentManager, "colorSelectorDialog");
    }
}
