package de.melbebex.thingcounter.model.configuration;

/**
 * Builds a {@link CounterConfiguration}.
 */
public class CounterConfiguration$Builder {

    /**
     * build() returns this same object, not a copy, so setters called after build() still change
     * the returned configuration.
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
