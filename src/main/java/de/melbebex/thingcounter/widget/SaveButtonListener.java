/*
 * Passes taps on the configuration screen's save button to onSaveButtonClick, so saving follows
 * the same path as the menu item.
 */
package de.melbebex.thingcounter.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveButtonListener extends DebouncingOnClickListener {

  final WidgetConfigurationActivity$$ViewBinder viewBinder;
  final WidgetConfigurationActivity activity;

  SaveButtonListener(WidgetConfigurationActivity$$ViewBinder viewBinder,
      WidgetConfigurationActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The debouncing base class drops clicks that follow each other too quickly.
    activity.onSaveButtonClick();
  }
}
