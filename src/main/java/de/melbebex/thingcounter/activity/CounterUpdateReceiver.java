/*
 * Broadcast receiver that reloads the counter activity when a counter update broadcast names the
 * counter or the widget the activity was launched for.
 */
package de.melbebex.thingcounter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.melbebex.thingcounter.logging.Logger;

/**
 * Broadcast receiver that triggers the counter detail refresh.
 */
class CounterUpdateReceiver extends BroadcastReceiver {
    final CounterActivity counterActivity;

    CounterUpdateReceiver(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE")) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                // A missing key reads as 0, so it matches only when the launch args also hold 0.
                int counterId = extras.getInt("EXTRA_COUNTER_ID");
                int widgetId = extras.getInt("EXTRA_WIDGET_ID");

                // Either id is enough: an update sent for the activity's widget reloads it even
                // when the counter id differs.
                if (counterId == counterActivity.launchArgs.counterId || widgetId == counterActivity.launchArgs.widgetId) {
                    Logger.logWarning(CounterActivity.TAG, "incoming counter update broadcast");

                    counterActivity.loadCounter();
                }
            }
        }
    }
}
