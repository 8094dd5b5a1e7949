package de.melbebex.thingcounter.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model class for a widget's counter.
 */
@DatabaseTable
public class WidgetCounter {

    public static final String COL_FK_COUNTER_ID = "fkCounterId";

    /**
     * The widget identifier is the primary key supplied by the caller and is not generated, so
     * there is one row per widget.
     */
    public static final String COL_ID = "id";

    /**
     * The identifier of the widget itself.
     */
    @DatabaseField(columnName = COL_ID, id = true)
    public int widgetId;

    /**
     * The identifier of the counter to display.
     */
    @DatabaseField(columnName = COL_FK_COUNTER_ID, index = true)
    public int fkCounterId;

}
