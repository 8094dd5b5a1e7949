package de.melbebex.thingcounter.fragments;

import java.util.TimerTask;

// Posts a refresh message to the detail fragment's handler.
class CounterDetailRefreshTask extends TimerTask {
  final CounterDetailFragment fragment;

  CounterDetailRefreshTask(CounterDetailFragment target) {
    this.fragment = target;
  }

  /**
   * Runs on the timer's thread; posting the message moves the update onto the handler's thread.
   */
  @Override
  public void run() {
    fragment.refreshHandler.obtainMessage(1).sendToTarget();
  }
}
