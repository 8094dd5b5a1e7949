package de.melbebex.thingcounter.activity;

/**
 * Holds the counter id and widget id of a counter activity.
 */
class LaunchArgs {
    final CounterActivity counterActivity;
    /**
     * These ids are compared with broadcast ids in CounterUpdateReceiver to decide whether to
     * reload.
     */
    final int counterId, widgetId;

    LaunchArgs(CounterActivity counterActivity, int counterId, int widgetId) {
        this.counterActivity = counterActivity;
        this.counterId = counterId;
        this.widgetId = widgetId;
    }
}
