/*
 * Colour listener for the settings fragment that passes on only the colour's integer value,
 * reading the fragment's listener field at each call.
 */
package de.melbebex.thingcounter.fragments;

import de.melbebex.thingcounter.ui.color.ColorListener;
import de.melbebex.thingcounter.ui.color.CompositeColor;

// Forwards a selected color to the fragment's listener.
class CounterSettingsColorListener implements ColorListener {
  final CounterSettingsFragment fragment;

  CounterSettingsColorListener(CounterSettingsFragment target) {
    this.fragment = target;
  }

  @Override
  public void onColorChanged(CompositeColor color) {
    // The field is null when the hosting activity is not a ValueListener, in which case colour
    // changes are dropped.
    if (fragment.colorChangeListener != null) {
        fragment.colorChangeListener.onValueChanged(color.getValue());
    }
  }
}
