/*
 * Selection listener for the history screen that opens a detail fragment for the chosen instance's
 * id, adding it through a transaction with the tag "details" and no container view.
 */
package de.melbebex.thingcounter.fragments;

import android.support.v4.app.Fragment;

import de.melbebex.thingcounter.model.CounterInstance;

// Shows the details of the selected counter instance.
class CounterHistorySelectionListener implements CounterSelectionListener {
  final CounterHistoryFragment fragment;

  CounterHistorySelectionListener(CounterHistoryFragment target) {
    this.fragment = target;
  }

  @Override
  public void onInstanceSelected(CounterInstance instance) {
      Fragment newFragment = CounterInstanceDetailFragment.newInstance(instance.id);
      fragment.getFragmentManager().beginTransaction().add(newFragment, "details").commit();
  }
}
