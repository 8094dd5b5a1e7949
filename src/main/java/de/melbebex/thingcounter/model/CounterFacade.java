package de.melbebex.thingcounter.model;

import java.util.Calendar;

/**
 * A facade class to access all values of a counter at once.
 */
public class CounterFacade {

    /**
     * Both fields are dereferenced by the getters without checks, so neither may be null.
     */
    private final Counter counter;

    private final CounterInstance instance;

    /**
     * Combines the given {@link Counter} and the given {@link CounterInstance} into a single
     * counter facade.
     * @param counter the counter
     * @param instance the counter's instance
     */
    public CounterFacade(Counter counter, CounterInstance instance) {
        this.counter = counter;
        this.instance = instance;
    }

    /**
     * @return a complete color
     */
    public int getColor() {
        // Apply full opacity
        int completeColor = 0xff000000;
        // Add counter colour
        completeColor |= counter.colour;
        // OR-ing forces the alpha byte to 0xff. Example: a stored colour 0x00336699 yields
        // 0xff336699.
        return completeColor;
    }

    /**
     * @return the encapsulated counter
     */
    public Counter getCounter() {
        return counter;
    }

    /**
     * @return the most recent end time of this counter's instance or the current time if this
     * instance is still being updated
     */
    public long getEndTime() {
        // A stored end time earlier than the start time is ignored, and the current time is used
        // as for a running instance.
        if (instance.isStillRunning() || instance.endTime < instance.startTime) {
            // Instance is still updated or has incorrect end time
            return Calendar.getInstance().getTimeInMillis();

        } else {
            return instance.endTime;
        }
    }

    /**
     * @return the identifier of the encapsulated counter
     */
    public int getId() {
        return counter.id;
    }

    public CounterInstance getInstance() {
        return instance;
    }

    /**
     * @return the name of the encapsulated counter
     */
    public String getName() {
        return counter.name;
    }

    /**
     * @return the start time of this counter's instance
     */
    public long getStartTime() {
        return instance.startTime;
    }

    /**
     * @return the most recent value of this counter's instance
     */
    public int getValue() {
        return instance.value;
    }

}
