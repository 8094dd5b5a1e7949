package de.melbebex.thingcounter.model.configuration;

/**
 * The class for all configuration values used by a widget.
 */
public class WidgetConfiguration {

    /**
     * Holds only the widget identifier, fixed at construction since there is no setter.
     */
    private int widgetId;

    /**
     * Creates a new widget configuration.
     * @param widgetId the widget's identifier
     */
    public WidgetConfiguration(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }
}
