package de.melbebex.thingcounter.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

/**
 * Model class for counter
 */
@DatabaseTable
public class Counter {

    /////////////
    //CONSTANTS//
    /////////////

    public static final int VALUE_MINIMUM = Integer.MIN_VALUE;
    /**
     * Together with VALUE_MINIMUM this is the full int range, -2147483648 to 2147483647. The
     * boundary fields use these as their defaults.
     */
    public static final int VALUE_MAXIMUM = Integer.MAX_VALUE;

    public static final int DECREASE_VALUE_MINIMUM = 1;
    public static final int DECREASE_VALUE_MAXIMUM = 9999;
    public static final int INCREASE_VALUE_MINIMUM = 1;
    public static final int INCREASE_VALUE_MAXIMUM = 9999;
    /**
     * The reset value range is the int range divided by 1000 and truncated: 2147483647 / 1000 =
     * 2147483.
     */
    public static final int RESET_VALUE_MINIMUM = -2147483;
    public static final int RESET_VALUE_MAXIMUM = 2147483;
    public static final int NAME_MIN_LENGTH = 1;
    public static final int NAME_MAX_LENGTH = 127;

    /**
     * These strings are the stored column names. Renaming one means existing tables no longer
     * match the field.
     */
    private static final String COL_ID = "id";
    private static final String COL_NAME = "name";
    private static final String COL_RESET_VALUE = "resetValue";
    private static final String COL_LOWER_BOUNDARY_VALUE = "lowerBoundValue";
    private static final String COL_UPPER_BOUNDARY_VALUE = "upperBoundValue";
    private static final String COL_UPPER_AUTO_RESET_VALUE = "upperAutoResetValue";
    private static final String COL_INCREASE_VALUE = "increaseValue";
    private static final String COL_UPPER_ALARM_VALUE = "upperAlarmValue";
    private static final String COL_DECREASE_VALUE = "decreaseValue";
    private static final String COL_STYLE = "style";
    private static final String COL_ORDER_COUNT = "orderCount";
    private static final String COL_COLOUR = "colour";
    private static final String COL_SETUP_TIME = "setupTime";
    private static final String COL_FK_COUNTER_INSTANCE_ID = "fkCounterInstanceId";

    /**
     * The default identifier for a counter.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    public int id;

    /**
     * The name of the counter.
     */
    @DatabaseField(columnName = COL_NAME)
    public String name;

    /**
     * The value to reset the counter to.
     */
    @DatabaseField(columnName = COL_RESET_VALUE)
    public int resetValue;

    /**
     * The lower boundary of the counter value, if applicable.
     */
    @DatabaseField(columnName = COL_LOWER_BOUNDARY_VALUE)
    public int lowerBoundaryValue = VALUE_MINIMUM;

    /**
     * The upper boundary of the counter value, if applicable.
     */
    @DatabaseField(columnName = COL_UPPER_BOUNDARY_VALUE)
    public int upperBoundaryValue = VALUE_MAXIMUM;

    /**
     * The upper boundary which causes the counter value to be reset.
     */
    @DatabaseField(columnName = COL_UPPER_AUTO_RESET_VALUE)
    public int upperAutoResetValue;

    /**
     * The value used to increase the counter.
     */
    @DatabaseField(columnName = COL_INCREASE_VALUE)
    public int increaseValue;

    /**
     * The upper boundary value for which an alarm should be triggered.
     */
    @DatabaseField(columnName = COL_UPPER_ALARM_VALUE)
    public int upperAlarmValue;

    /**
     * The value used to decrease the counter.
     */
    @DatabaseField(columnName = COL_DECREASE_VALUE)
    public int decreaseValue;

    /**
     * The type of counter. Used for the styling of the counter.
     */
    @DatabaseField(columnName = COL_STYLE)
    public int style;

    /**
     * The order of the counter.
     */
    @DatabaseField(columnName = COL_ORDER_COUNT, index = true)
    public int orderCount;

    /**
     * The colour of the counter.
     */
    @DatabaseField(columnName = COL_COLOUR)
    public int colour;

    /**
     * The time this counter has been created.
     */
    @DatabaseField(columnName = COL_SETUP_TIME)
    public long setupTime;

    /**
     * The identifier of the counter's instance.
     */
    @DatabaseField(columnName = COL_FK_COUNTER_INSTANCE_ID)
    public int fkCounterInstanceId;

    /**
     * Applies the given configuration onto the given counter.
     */
    public static void applyConfigurationToCounter(Counter counter, CounterConfiguration counterConfiguration) {
        // Only fields the configuration has set are copied, and unset ones keep their current
        // value. The configuration's value is never applied here.
        if (counterConfiguration.hasName()) {
            counter.name = counterConfiguration.getName();
        }
        if (counterConfiguration.hasColor()) {
            counter.colour = counterConfiguration.getColor();
        }
        if (counterConfiguration.hasResetValue()) {
            counter.resetValue = counterConfiguration.getResetValue();
        }
        if (counterConfiguration.hasIncreaseValue()) {
            counter.increaseValue = counterConfiguration.getIncreaseValue();
        }
        if (counterConfiguration.hasDecreaseValue()) {
            counter.decreaseValue = counterConfiguration.getDecreaseValue();
        }
        if (counterConfiguration.hasSetupTime()) {
            counter.setupTime = counterConfiguration.getSetupTime();
        }
    }

}
