/*
 * Handler that tells the counter activity to update its elapsed time on any message, using the
 * current time in milliseconds.
 */
package de.melbebex.thingcounter.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

/**
 * A handler that triggers the refresh of elapsed time.
 */
class TimeTickHandler extends Handler {

    final CounterActivity counterActivity;

    /**
     * Built with the no-argument Handler constructor, so its messages are handled on the looper of
     * the thread that creates it.
     */
    TimeTickHandler(CounterActivity counterActivity) {
        this.counterActivity = counterActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.counterActivity.updateElapsedTime(Calendar.getInstance().getTimeInMillis());
    }
}
