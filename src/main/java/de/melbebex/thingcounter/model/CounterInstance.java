package de.melbebex.thingcounter.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model class for a single active counter instance.
 */
@DatabaseTable
public class CounterInstance {

    /**
     * The default identifier for a counter instance.
     */
    private static final String COL_ID = "id";

    /**
     * The identifier of the counter this instance belongs to.
     */
    public static final String COL_FK_COUNTER_ID = "fkCounterId";

    /**
     * The default time for an instance end time indicating that it is currently being updated.
     */
    public static final int END_TIME_DEFAULT = 0;

    /**
     * The time when this instance was started.
     */
    private static final String COL_START_TIME = "startTime";

    /**
     * The time when this instance ended. Should not be {@code < startTime}.
     */
    public static final String COL_END_TIME = "endTime";

    /**
     * The time instance of the most recent counter value change
     */
    private static final String COL_LAST_VALUE_CHANGE_TIME = "lastValueChangeTime";

    /**
     * The most recent value of this instance.
     */
    private static final String COL_VALUE = "value";

    /**
     * The lowest hit value of this instance
     */
    private static final String COL_MIN_VALUE = "minValue";

    /**
     * The highest hit value of this instance
     */
    private static final String COL_MAX_VALUE = "maxValue";

    /**
     * The start value
     */
    private static final String COL_START_VALUE = "startValue";

    /**
     * The default identifier for a counter instance.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    public int id;

    /**
     * The identifier of the counter this instance belongs to.
     */
    @DatabaseField(columnName = COL_FK_COUNTER_ID, index = true)
    public int fkCounterId;

    /**
     * The time when this instance was started.
     */
    @DatabaseField(columnName = COL_START_TIME)
    public long startTime;

    /**
     * The time when this instance ended. Value of {@link #END_TIME_DEFAULT} indicates that this
     * instance is still being updated. Should not be {@code < startTime}.
     */
    @DatabaseField(columnName = COL_END_TIME)
    public long endTime = END_TIME_DEFAULT;

    /**
     * The starting value of this instance.
     */
    @DatabaseField(columnName = COL_START_VALUE)
    public int startValue;

    /**
     * The time instance of the most recent counter value change
     */
    @DatabaseField(columnName = COL_LAST_VALUE_CHANGE_TIME)
    public long lastValueChangeTime;

    /**
     * The most recent value of this instance.
     */
    @DatabaseField(columnName = COL_VALUE)
    public int value;

    /**
     * The lowest hit value of this instance
     */
    @DatabaseField(columnName = COL_MIN_VALUE)
    public int minValue;

    /**
     * The highest hit value of this instance
     */
    @DatabaseField(columnName = COL_MAX_VALUE)
    public int maxValue;

    /**
     * True for any end time of zero or below, not only END_TIME_DEFAULT. A freshly constructed
     * instance counts as running.
     */
    public boolean isStillRunning() {
        // Uses <= rather than == so negative end times also count as running.
        return endTime <= END_TIME_DEFAULT;
    }

}
