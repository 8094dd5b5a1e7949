/*
 * Connects a CounterDetailFragment to its inflated details layout through ButterKnife. bind looks
 * up fourteen views by id and stores each one in the matching fragment field. unbind sets the same
 * fourteen fields back to null, so the fragment stops holding views from an old layout. A view
 * added for display must be handled in both methods. The string passed with each lookup names the
 * field in the error raised when the id is missing.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterDetailFragment$$ViewBinder<T extends CounterDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. castView converts it to the field's declared TextView
    // type and fails with the quoted name if the types do not match.
    View view;
    view = finder.findRequiredView(source, R.id.counter_details_name, "field 'name'");
    target.name = finder.castView(view, R.id.counter_details_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.counter_details_value, "field 'value'");
    target.value = finder.castView(view, R.id.counter_details_value, "field 'value'");
    view = finder.findRequiredView(source, R.id.counter_details_color, "field 'color'");
    target.color = finder.castView(view, R.id.counter_details_color, "field 'color'");
    view = finder.findRequiredView(source, R.id.counter_details_reset_value, "field 'resetValue'");
    target.resetValue = finder.castView(view, R.id.counter_details_reset_value, "field 'resetValue'");
    // The label, date and elapsed-time views for the last change are bound separately because the
    // fragment hides all three together when the counter has never changed.
    view = finder.findRequiredView(source, R.id.counter_details_label_last_value_change, "field 'lastChangeLabel'");
    target.lastChangeLabel = finder.castView(view, R.id.counter_details_label_last_value_change, "field 'lastChangeLabel'");
    view = finder.findRequiredView(source, R.id.counter_details_last_value_change, "field 'lastChange'");
    target.lastChange = finder.castView(view, R.id.counter_details_last_value_change, "field 'lastChange'");
    view = finder.findRequiredView(source, R.id.counter_details_last_value_change_time, "field 'lastChangeTime'");
    target.lastChangeTime = finder.castView(view, R.id.counter_details_last_value_change_time, "field 'lastChangeTime'");
    // Likewise, the reset label, date, elapsed time, count and count label are hidden as a group
    // when the counter has no resets.
    view = finder.findRequiredView(source, R.id.counter_details_label_last_reset, "field 'lastResetLabel'");
    target.lastResetLabel = finder.castView(view, R.id.counter_details_label_last_reset, "field 'lastResetLabel'");
    view = finder.findRequiredView(source, R.id.counter_details_last_reset, "field 'lastReset'");
    target.lastReset = finder.castView(view, R.id.counter_details_last_reset, "field 'lastReset'");
    view = finder.findRequiredView(source, R.id.counter_details_last_reset_time, "field 'lastResetTime'");
    target.lastResetTime = finder.castView(view, R.id.counter_details_last_reset_time, "field 'lastResetTime'");
    view = finder.findRequiredView(source, R.id.counter_details_label_number_of_resets, "field 'numberOfResetsLabel'");
    target.numberOfResetsLabel = finder.castView(view, R.id.counter_details_label_number_of_resets, "field 'numberOfResetsLabel'");
    view = finder.findRequiredView(source, R.id.counter_details_number_of_resets, "field 'numberOfResets'");
    target.numberOfResets = finder.castView(view, R.id.counter_details_number_of_resets, "field 'numberOfResets'");
    // The setup date and its elapsed-time view are never hidden.
    view = finder.findRequiredView(source, R.id.counter_details_setup, "field 'setup'");
    target.setup = finder.castView(view, R.id.counter_details_setup, "field 'setup'");
    view = finder.findRequiredView(source, R.id.counter_details_setup_time, "field 'setupTime'");
    target.setupTime = finder.castView(view, R.id.counter_details_setup_time, "field 'setupTime'");
  }

  @Override public void unbind(T target) {
    // After unbind every view field is null, so updateViews or the update*Time methods would fail
    // until bind runs again.
    target.name = null;
    target.value = null;
    target.color = null;
    target.resetValue = null;
    target.lastChangeLabel = null;
    target.lastChange = null;
    target.lastChangeTime = null;
    target.lastResetLabel = null;
    target.lastReset = null;
    target.lastResetTime = null;
    target.numberOfResetsLabel = null;
    target.numberOfResets = null;
    target.setup = null;
    target.setupTime = null;
  }
}
