package de.melbebex.thingcounter.fragments;

import java.util.TimerTask;

// Posts a refresh message to the history fragment's handler.
class CounterHistoryRefreshTask extends TimerTask {
  final CounterHistoryFragment fragment;

  CounterHistoryRefreshTask(CounterHistoryFragment target) {
    this.fragment = target;
  }

  /**
   * Runs on the timer's thread; the handler does the actual update.
   */
  @Override
  public void run() {
    fragment.handler.obtainMessage(1).sendToTarget();
  }
}
