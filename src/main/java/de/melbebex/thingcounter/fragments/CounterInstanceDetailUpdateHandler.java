/*
 * Handler that refreshes the instance detail fragment's total time on every message it receives,
 * whatever its code or contents.
 */
package de.melbebex.thingcounter.fragments;

import android.os.Handler;
import android.os.Message;

class CounterInstanceDetailUpdateHandler extends Handler {
  final CounterInstanceDetailFragment fragment;

  CounterInstanceDetailUpdateHandler(CounterInstanceDetailFragment target) {
    this.fragment = target;
  }

  @Override
  public void handleMessage(Message msg) {
    fragment.updateTotalTime();
  }
}
