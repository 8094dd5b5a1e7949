package de.melbebex.thingcounter.fragments;

import java.util.TimerTask;

// Posts a refresh message to the instance detail fragment's handler.
class CounterInstanceDetailRefreshTask extends TimerTask {
  final CounterInstanceDetailFragment fragment;

  CounterInstanceDetailRefreshTask(CounterInstanceDetailFragment target) {
    this.fragment = target;
  }

  /**
   * Runs on the timer's thread; the handler updates the total time.
   */
  @Override
  public void run() {
    fragment.handler.obtainMessage(1).sendToTarget();
  }
}
