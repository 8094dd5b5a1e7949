/*
 * Generated Butter Knife binder that fills the settings fragment's view fields from an inflated
 * layout and clears them again. bind looks up each view by its resource id as a required view, so
 * a layout lacking any of these ids fails at bind time with the quoted field name in the message;
 * castView then converts the view to the field's type. The two containers are plain View fields
 * and need no cast. unbind sets every bound field back to null, so the fragment must not touch
 * these views after unbinding.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.ui.color.ColorSelector;

// Generated code from Butter Knife. Do not modify!
public class CounterSettingsFragment$$ViewBinder<T extends CounterSettingsFragment> implements ViewBinder<T> {
  /**
   * All nine fields are assigned here; the fragment reads them in onCreateView right after calling
   * bind.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counter_name, "field 'name'");
    target.name = finder.castView(view, R.id.counter_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.counter_value, "field 'initValue'");
    target.initValue = finder.castView(view, R.id.counter_value, "field 'initValue'");
    view = finder.findRequiredView(source, R.id.counter_reset_value, "field 'resetValue'");
    target.resetValue = finder.castView(view, R.id.counter_reset_value, "field 'resetValue'");
    view = finder.findRequiredView(source, R.id.color_selector, "field 'colorSelector'");
    target.colorSelector = finder.castView(view, R.id.color_selector, "field 'colorSelector'");
    view = finder.findRequiredView(source, R.id.counter_increase_value, "field 'increaseValue'");
    target.increaseValue = finder.castView(view, R.id.counter_increase_value, "field 'increaseValue'");
    view = finder.findRequiredView(source, R.id.counter_decrease_value, "field 'decreaseValue'");
    target.decreaseValue = finder.castView(view, R.id.counter_decrease_value, "field 'decreaseValue'");
    view = finder.findRequiredView(source, R.id.advanced_settings_button, "field 'advancedSettingsButton'");
    target.advancedSettingsButton = finder.castView(view, R.id.advanced_settings_button, "field 'advancedSettingsButton'");
    view = finder.findRequiredView(source, R.id.value_container, "field 'valueContainer'");
    target.valueContainer = view;
    view = finder.findRequiredView(source, R.id.step_interval_container, "field 'stepIntervalContainer'");
    target.stepIntervalContainer = view;
  }

  /**
   * Drops the fragment's references to the views so the view tree is not held after it is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.initValue = null;
    target.resetValue = null;
    target.colorSelector = null;
    target.increaseValue = null;
    target.decreaseValue = null;
    target.advancedSettingsButton = null;
    target.valueContainer = null;
    target.stepIntervalContainer = null;
  }
}
