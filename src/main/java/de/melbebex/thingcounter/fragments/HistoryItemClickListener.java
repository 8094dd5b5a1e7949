/*
 * Click listener for one history row; it reads the holder's instance at click time, so a recycled
 * holder reports whatever instance it currently shows.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

// Passes the clicked history item's instance on to the selection listener.
class HistoryItemClickListener implements View.OnClickListener {
  final CounterHistoryAdapter.HistoryItemViewHolder holder;
  final CounterSelectionListener listener;

  HistoryItemClickListener(CounterHistoryAdapter.HistoryItemViewHolder holder, CounterSelectionListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // With no listener set, clicks on history rows do nothing.
    if (listener != null) {
      listener.onInstanceSelected(holder.instance);
    }
  }
}
