/*
 * Handles refresh messages by reading the clock once, so the setup, reset and last-change times
 * are all computed against the same instant; the last-change time is skipped when the fragment
 * reports no value change yet.
 */
package de.melbebex.thingcounter.fragments;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

// Updates the time-based values of the detail fragment with the current time.
class CounterDetailUpdateHandler extends Handler {
  final CounterDetailFragment fragment;

  CounterDetailUpdateHandler(CounterDetailFragment target) {
    this.fragment = target;
  }

  @Override
  public void handleMessage(Message msg) {
    final long now = Calendar.getInstance().getTimeInMillis();
    fragment.updateSetupTime(now);
    fragment.updateLastResetTime(now);
    if (fragment.hasLastValueChange()) {
      fragment.updateLastChangeTime(now);
    }
  }
}
