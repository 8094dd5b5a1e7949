/*
 * Parcelable value that pairs a hue and an intensity with their resolved ARGB integer, so a chosen
 * colour can travel in a fragment's arguments. It defines no equals, so callers compare getValue.
 */
package de.melbebex.thingcounter.ui.color;

import android.os.Parcel;
import android.os.Parcelable;

public class CompositeColor implements Parcelable {
    private final MaterialColor color;
    private final Intensity intensity;
    private final int value;

    public CompositeColor(MaterialColor color, Intensity intensity, int value) {
        this.color = color;
        this.intensity = intensity;
        this.value = value;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other breaks unparcelling.
     */
    CompositeColor(Parcel parcel) {
        this.color = (MaterialColor) parcel.readSerializable();
        this.intensity = (Intensity) parcel.readSerializable();
        this.value = parcel.readInt();
    }

    public MaterialColor getColor() {
        return color;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(color);
        parcel.writeSerializable(intensity);
        parcel.writeInt(value);
    }

    public static final Creator<CompositeColor> CREATOR = new CompositeColorCreator();
}
