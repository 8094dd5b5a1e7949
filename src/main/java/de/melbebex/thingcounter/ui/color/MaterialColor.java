/*
 * Lists eighteen palette hues, each with a lowercase name used to build colour resource names and
 * a string resource id for its label. ColorPalette.getAll walks values() in declaration order, so
 * this order sets the order of colours in the selector grid.
 */
package de.melbebex.thingcounter.ui.color;

import de.melbebex.thingcounter.R;

public enum MaterialColor {

    RED("red", R.string.color_red),
    PINK("pink", R.string.color_pink),
    PURPLE("purple", R.string.color_purple),
    DEEP_PURPLE("deep_purple", R.string.color_deep_purple),
    INDIGO("indigo", R.string.color_indigo),
    BLUE("blue", R.string.color_blue),
    LIGHT_BLUE("light_blue", R.string.color_light_blue),
    CYAN("cyan", R.string.color_cyan),
    TEAL("teal", R.string.color_teal),
    GREEN("green", R.string.color_green),
    LIGHT_GREEN("light_green", R.string.color_light_green),
    LIME("lime", R.string.color_lime),
    YELLOW("yellow", R.string.color_yellow),
    AMBER("amber", R.string.color_amber),
    ORANGE("orange", R.string.color_orange),
    DEEP_ORANGE("deep_orange", R.string.color_deep_orange),
    BROWN("brown", R.string.color_brown),
    GREY("grey", R.string.color_grey);

    /**
     * This field, not Enum.name(), feeds the resource lookup: RED yields red, so renaming it
     * breaks the match with the md_ resources.
     */
    final String name;
    final int labelResId;

    MaterialColor(String name, int labelResId) {
        this.name = name;
        this.labelResId = labelResId;
    }

    public String getName() {
        return name;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
