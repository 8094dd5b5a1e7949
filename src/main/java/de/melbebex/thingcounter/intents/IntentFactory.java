/*
 * Builds the intents that carry counter and widget events, each with an action in the
 * de.melbebex.thingcounter.action namespace and the widget id under "EXTRA_WIDGET_ID".
 * createWidgetConfigurationIntent is the only one that names a target component,
 * CounterWidgetProvider; the others are matched by action alone. Configuration and counter id
 * extras are added only where an event needs them.
 */
package de.melbebex.thingcounter.intents;

import android.content.Context;
import android.content.Intent;

import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.widget.CounterWidgetProvider;

/**
 * Provider class for intent creation work.
 */
public class IntentFactory {

    public static Intent createUpdateRequestIntent(int widgetId) {
        // Carries only the widget id, which identifies the widget whose counter data is requested.
        final Intent updateIntent = new Intent("de.melbebex.thingcounter.action.ACTION_REQUEST_COUNTER_UPDATE");
        updateIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        return updateIntent;
    }

    public static Intent createRegisterWidgetIntent(int widgetId, CounterConfiguration configuration) {
        // Pairs a widget id with the counter configuration it is set up with.
        final Intent registerWidgetIntent = new Intent("de.melbebex.thingcounter.action.ACTION_REGISTER_WIDGET");
        registerWidgetIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        registerWidgetIntent.putExtra("EXTRA_COUNTER_CONFIGURATION", configuration);
        return registerWidgetIntent;
    }

    public static Intent createWidgetConfigurationIntent(Context context, int widgetId, CounterConfiguration configuration) {
        // The data URI is null, and the explicit class makes this intent go to
        // CounterWidgetProvider only.
        final Intent widgetConfigurationIntent = new Intent("de.melbebex.thingcounter.action.ACTION_WIDGET_CONFIGURATION", null, context, CounterWidgetProvider.class);
        widgetConfigurationIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        widgetConfigurationIntent.putExtra("EXTRA_COUNTER_CONFIGURATION", configuration);
        return widgetConfigurationIntent;
    }

    public static Intent createCounterUpdateIntent(CounterFacade counterFacade, int widgetId) {
        // counterFacade must be non-null. The configuration is derived from it, and the action is
        // the one CounterActivity's update receiver listens for.
        final CounterConfiguration configuration = CounterConfiguration.getConfiguration(counterFacade);

        final Intent updateIntent = new Intent("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE");
        updateIntent.putExtra("EXTRA_COUNTER_ID", counterFacade.getId());
        updateIntent.putExtra("EXTRA_COUNTER_CONFIGURATION", configuration);
        updateIntent.putExtra("EXTRA_WIDGET_ID", widgetId);

        return updateIntent;
    }

    public static Intent createUpdateErrorIntent(int widgetId) {
        // Tells the widget whose id it carries that its update failed.
        final Intent errorIntent = new Intent("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE_ERROR");
        errorIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        return errorIntent;
    }

    public static Intent createCounterDeletedIntent(int widgetId) {
        // Carries the id of the widget whose counter was deleted.
        Intent counterDeletedIntent = new Intent("de.melbebex.thingcounter.action.ACTION_COUNTER_DELETED");
        counterDeletedIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        return counterDeletedIntent;
    }

    public static Intent createDeleteWidgetIntent(int widgetId) {
        // Carries only the id of the widget being removed.
        final Intent deleteWidgetIntent = new Intent("de.melbebex.thingcounter.action.ACTION_DELETE_WIDGET");
        deleteWidgetIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        return deleteWidgetIntent;
    }

    public static Intent createIncreaseIntent(int widgetId) {
        // Asks for the counter of the given widget to be increased; only the widget id is sent,
        // not a counter id.
        final Intent increaseIntent = new Intent("de.melbebex.thingcounter.action.ACTION_COUNTER_INCREASE");
        increaseIntent.putExtra("EXTRA_WIDGET_ID", widgetId);
        return increaseIntent;
    }
}
