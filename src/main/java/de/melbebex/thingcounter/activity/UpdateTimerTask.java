package de.melbebex.thingcounter.activity;

import java.util.TimerTask;

/**
 * Timer task that posts a tick message to the counter activity's handler.
 */
class UpdateTimerTask extends TimerTask {

    final CounterActivity counterActivity;

    UpdateTimerTask(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, and posting moves the refresh onto the handler's thread. The
        // message code is never inspected.
        counterActivity.handler.obtainMessage(1).sendToTarget();
    }
}
