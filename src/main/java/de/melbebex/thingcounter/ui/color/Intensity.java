/*
 * Material shade levels from 50 to 900. getValue supplies the number that ColorPalette inserts
 * into colour resource names, such as 900 in md_red_900.
 */
package de.melbebex.thingcounter.ui.color;

public enum Intensity {
    INTENSITY_50(50),
    INTENSITY_100(100),
    INTENSITY_200(200),
    INTENSITY_300(300),
    INTENSITY_400(400),
    INTENSITY_500(500),
    INTENSITY_600(600),
    INTENSITY_700(700),
    INTENSITY_800(800),
    INTENSITY_900(900);

    private final int value;

    Intensity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
