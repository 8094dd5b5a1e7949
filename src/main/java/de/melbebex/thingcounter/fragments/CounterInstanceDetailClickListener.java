package de.melbebex.thingcounter.fragments;

import android.view.View;

class CounterInstanceDetailClickListener implements View.OnClickListener {
  final CounterInstanceDetailFragment fragment;

  CounterInstanceDetailClickListener(CounterInstanceDetailFragment target) {
    this.fragment = target;
  }

  /**
   * Each click is forwarded to the fragment's button handler.
   */
  @Override
  public void onClick(View v) {
    fragment.onButtonClick();
  }
}
