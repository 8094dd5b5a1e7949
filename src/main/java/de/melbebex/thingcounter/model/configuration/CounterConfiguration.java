/*
 * Holds an optional set of counter settings (name, value, reset value, colour, step sizes and
 * setup time) that can be passed between Android components as a Parcelable. Each field is a
 * nullable box, so null means unset: hasX reports whether a value was given, and getX falls back
 * to a default. Instances come from the Builder, either filled by hand or from a CounterFacade
 * through getConfiguration. Counter.applyConfigurationToCounter copies only the fields whose hasX
 * is true. Parceling writes defaults for unset fields, so a rebuilt copy has every field set.
 */
package de.melbebex.thingcounter.model.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import de.melbebex.thingcounter.model.CounterFacade;

import java.util.Calendar;

public class CounterConfiguration implements Parcelable {

    /**
     * These fallbacks are used by the getters when a field is unset; DEFAULT_COLOR carries the
     * same full-opacity alpha byte that CounterFacade.getColor adds.
     */
    private static final String DEFAULT_NAME = "";
    private static final int DEFAULT_COLOR = 0xFF000000;
    private static final int DEFAULT_RESET_VALUE = 0;
    private static final int DEFAULT_VALUE = 0;
    private static final int DEFAULT_POSITIVE_INTERVAL = 1;
    private static final int DEFAULT_NEGATIVE_INTERVAL = 1;

    /**
     * These fields are package-private so the nested Builder can assign them directly.
     */
    String name;
    Integer value;
    Integer resetValue;
    Integer decreaseValue;
    Integer increaseValue;
    Integer color;
    Long setupTime;

    /**
     * Package-private constructor
     */
    CounterConfiguration() {}

    /**
     * Fields are read in exactly the order writeToParcel writes them, and changing only one of the
     * two orders would put values into the wrong fields. Every field is non-null afterwards, so
     * each hasX returns true on the rebuilt copy.
     */
    private CounterConfiguration(Parcel in) {
        name = in.readString();
        value = in.readInt();
        resetValue = in.readInt();
        color = in.readInt();
        setupTime = in.readLong();
        increaseValue = in.readInt();
        decreaseValue = in.readInt();
    }

    /**
     * Parses the given {@link CounterFacade} into a counter configuration.
     * @param facade a counter facade to parse
     * @return the parsed {@link CounterConfiguration}
     */
    public static CounterConfiguration getConfiguration(CounterFacade facade) {
        Builder builder = new Builder();
        builder.setName(facade.getName());
        builder.setValue(facade.getValue());
        builder.setResetValue(facade.getCounter().resetValue);
        builder.setSetupDate(facade.getCounter().setupTime);
        // The facade's colour already has full opacity, so a stored colour of 0x00FF00 arrives
        // here as 0xFF00FF00.
        builder.setColor(facade.getColor());
        builder.setIncreaseValue(facade.getCounter().increaseValue);
        builder.setDecreaseValue(facade.getCounter().decreaseValue);

        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        if (color != null) {
            return color;
        }

        return DEFAULT_COLOR;
    }

    public int getDecreaseValue() {
        if (decreaseValue != null) {
            return decreaseValue;
        }

        return DEFAULT_NEGATIVE_INTERVAL;
    }

    public int getIncreaseValue() {
        if (increaseValue != null) {
            return increaseValue;
        }

        return DEFAULT_POSITIVE_INTERVAL;
    }

    public String getName() {
        if (name != null) {
            return name;
        }

        return DEFAULT_NAME;
    }

    public int getResetValue() {
        if (resetValue != null) {
            return resetValue;
        }

        return DEFAULT_RESET_VALUE;
    }

    public long getSetupTime() {
        if (setupTime != null) {
            return setupTime;
        }

        // When no setup time is set, each call returns the current time, so two calls can differ
        // and parceling records the moment of writing.
        return Calendar.getInstance().getTimeInMillis();
    }

    public int getValue() {
        if (value != null) {
            return value;
        }

        return DEFAULT_VALUE;
    }

    public boolean hasColor() {
        return color != null;
    }

    public boolean hasDecreaseValue() {
        return decreaseValue != null;
    }

    public boolean hasIncreaseValue() {
        return increaseValue != null;
    }

    public boolean hasName() {
        return name != null;
    }

    public boolean hasResetValue() {
        return resetValue != null;
    }

    public boolean hasSetupTime() {
        return setupTime != null;
    }

    public boolean hasValue() {
        return value != null;
    }

    public void setSetupTime(long setupTime) {
        this.setupTime = setupTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Getters are written instead of raw fields because Parcel ints and longs cannot carry
        // null, so each unset value is replaced by its default.
        dest.writeString(getName());
        dest.writeInt(getValue());
        dest.writeInt(getResetValue());
        dest.writeInt(getColor());
        dest.writeLong(getSetupTime());
        dest.writeInt(getIncreaseValue());
        dest.writeInt(getDecreaseValue());
    }

    public static final Parcelable.Creator<CounterConfiguration> CREATOR
            = new Parcelable.Creator<CounterConfiguration>() {

        @Override
        public CounterConfiguration createFromParcel(Parcel source) {
            return new CounterConfiguration(source);
        }

        @Override
        public CounterConfiguration[] newArray(int size) {
            return new CounterConfiguration[size];
        }
    };

    /**
     * Builds a {@link CounterConfiguration}.
     */
    public static class Builder {

        /**
         * build returns this same object rather than a copy, so setter calls made after build
         * still change the returned configuration.
         */
        private final CounterConfiguration config = new CounterConfiguration();

        /**
         * @return the configured counter configuration
         */
        public CounterConfiguration build() {
            return config;
        }

        public void setColor(int color) {
            config.color = color;
        }

        public void setDecreaseValue(int decreaseValue) {
            config.decreaseValue = decreaseValue;
        }

        public void setIncreaseValue(int increaseValue) {
            config.increaseValue = increaseValue;
        }

        public void setName(String name) {
            config.name = name;
        }

        public void setResetValue(int resetValue) {
            config.resetValue = resetValue;
        }

        public void setSetupDate(long setupDate) {
            config.setupTime = setupDate;
        }

        public void setValue(int value) {
            config.value = value;
        }

    }
}
