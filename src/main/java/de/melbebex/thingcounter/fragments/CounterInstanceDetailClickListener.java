/*
 * Click listener bound to one instance detail fragment; the clicked view is ignored and only the
 * fragment is acted on.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

class CounterInstanceDetailClickListener implements View.OnClickListener {
  final CounterInstanceDetailFragment fragment;

  CounterInstanceDetailClickListener(CounterInstanceDetailFragment target) {
    this.fragment = target;
  }

  /**
   * Each click closes the dialog.
   */
  @Override
  public void onClick(View v) {
    fragment.dismiss();
  }
}
