package de.melbebex.thingcounter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.WidgetCounter;

/**
 * Broadcast receiver that redraws every widget with its counter's current state after a locale
 * change.
 */
class LocaleChangeReceiver extends BroadcastReceiver {
    final CountService countService;

    LocaleChangeReceiver(CountService countService) {
        this.countService = countService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (WidgetCounter widgetCounter : new CounterManager(countService).getAllWidgets()) {
            countService.requestWidgetUpdate(widgetCounter.widgetId);
        }
    }
}
