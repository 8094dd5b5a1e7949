/*
 * Resolves palette colours from resources named after a hue and an intensity, and caches them in
 * static fields. On its first call getAll builds one colour per MaterialColor at intensity 900 and
 * records each in a map by ARGB value, which findByValue reads. getGrey caches its own separate
 * grey instance.
 */
package de.melbebex.thingcounter.ui.color;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorPalette {

    private static final Intensity defaultIntensity = Intensity.INTENSITY_900;

    /**
     * Filled only by getAll, so findByValue returns null before that first call or for a value
     * outside the palette. If two hues resolve to the same value, the later one wins.
     */
    private static Map<Integer, CompositeColor> colorsByValue = new HashMap<>();

    private static List<CompositeColor> colors;
    private static CompositeColor greyColor;

    public static int resolveColor(Context context, MaterialColor color, Intensity intensity) {
        return (context.getResources().getColor(resolveColorId(context, color, intensity)));
    }

    public static CompositeColor findByValue(int value) {
        return colorsByValue.get(value);
    }

    public static List<CompositeColor> getAll(Context context) {
        // After the first successful call the cached list is returned and context is not used.
        if (colors == null) {
            if (context == null) {
                throw new RuntimeException("cannot load colors without a context");
            }

            colors = new ArrayList<CompositeColor>();
            Intensity intensity = defaultIntensity;

            int colorValue;
            CompositeColor color;

            for (MaterialColor materialColor : MaterialColor.values()) {
                colorValue = resolveColor(context, materialColor, intensity);
                color = new CompositeColor(materialColor, intensity, colorValue);
                colorsByValue.put(colorValue, color);
                colors.add(color);
            }
        }
        return colors;
    }

    public static int resolveColorId(Context context, MaterialColor color, Intensity intensity) {
        return context.getResources().getIdentifier(resourceName(context, color, intensity), "color", context.getPackageName());
    }

    /**
     * RED at INTENSITY_900 gives md_red_900; getIdentifier returns 0 when no colour resource has
     * that name.
     */
    private static String resourceName(Context context, MaterialColor color, Intensity intensity) {
        return "md_" + color.name + "_" + intensity.getValue();
    }

    public static CompositeColor getGrey(Context context) {
        if (greyColor == null) {
            greyColor = new CompositeColor(MaterialColor.GREY, defaultIntensity, resolveColor(context, MaterialColor.GREY, defaultIntensity));
        }
        return greyColor;
    }
}
