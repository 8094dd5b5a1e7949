/*
 * Click listener for the advanced-settings button that makes the settings fragment flip between
 * showing and hiding its advanced fields.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

class AdvancedSettingsClickListener implements View.OnClickListener {
  final CounterSettingsFragment fragment;

  AdvancedSettingsClickListener(CounterSettingsFragment target) {
    this.fragment = target;
  }

  @Override
  public void onClick(View v) {
    fragment.toggleAdvancedSettings();
  }
}
