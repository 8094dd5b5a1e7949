package de.melbebex.thingcounter;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part that Robolectric leaves undone: the system drops an update for a widget id it
 * does not know (the counter screen's refresh broadcast names widget -1), Robolectric throws.
 * Registered for every test in robolectric.properties.
 */
@Implements(AppWidgetManager.class)
public class HostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        Map<Integer, ?> widgets = ReflectionHelpers.getField(this, "widgetInfos");
        if (widgets.containsKey(appWidgetId)) {
            super.updateAppWidget(appWidgetId, views);
        }
    }
}
