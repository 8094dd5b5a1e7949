/*
 * Binds a history row's four views, index, lastValue, runTime and startEndDate, from source to the
 * holder's fields by id, and unbind sets them back to null. bind must run before the holder reads
 * those fields.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterHistoryAdapter$HistoryItemViewHolder$$ViewBinder<T extends CounterHistoryAdapter.HistoryItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when source has no view with this id;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.index, "field 'index'");
    target.index = finder.castView(view, R.id.index, "field 'index'");
    view = finder.findRequiredView(source, R.id.last_value, "field 'lastValue'");
    target.lastValue = finder.castView(view, R.id.last_value, "field 'lastValue'");
    view = finder.findRequiredView(source, R.id.run_time, "field 'runTime'");
    target.runTime = finder.castView(view, R.id.run_time, "field 'runTime'");
    view = finder.findRequiredView(source, R.id.start_end_date, "field 'startEndDate'");
    target.startEndDate = finder.castView(view, R.id.start_end_date, "field 'startEndDate'");
  }

  @Override public void unbind(T target) {
    // After unbind the holder keeps no references to the row's views until bind runs again.
    target.index = null;
    target.lastValue = null;
    target.runTime = null;
    target.startEndDate = null;
  }
}
