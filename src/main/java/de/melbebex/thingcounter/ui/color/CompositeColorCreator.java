/*
 * Parcelable creator for CompositeColor: it rebuilds one from a parcel and allocates typed arrays
 * of the requested length.
 */
package de.melbebex.thingcounter.ui.color;

import android.os.Parcel;
import android.os.Parcelable;

final class CompositeColorCreator implements Parcelable.Creator<CompositeColor> {
    @Override
    public CompositeColor createFromParcel(Parcel parcel) {
        return new CompositeColor(parcel);
    }

    @Override
    public CompositeColor[] newArray(int i) {
        return new CompositeColor[i];
    }
}
