/*
 * Immutable pairing of a palette colour with whether its grid cell shows the selection mark.
 */
package de.melbebex.thingcounter.ui.color;

public class ColorItem {

    public final CompositeColor color;

    public final boolean selected;

    ColorItem(CompositeColor color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
