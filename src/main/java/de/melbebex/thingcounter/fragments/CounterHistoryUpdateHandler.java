/*
 * Handler that, on any message, passes the current time in milliseconds to the history fragment as
 * its end time; the message's code and contents are ignored.
 */
package de.melbebex.thingcounter.fragments;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

// Updates the history fragment with the current time.
class CounterHistoryUpdateHandler extends Handler {
  final CounterHistoryFragment fragment;

  CounterHistoryUpdateHandler(CounterHistoryFragment target) {
    this.fragment = target;
  }

  @Override
  public void handleMessage(Message msg) {
    final long now = Calendar.getInstance().getTimeInMillis();
    fragment.updateEndTime(now);
  }
}
