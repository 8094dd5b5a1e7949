/*
 * Looks up the counter detail screen's views by id in source and stores them in the fragment's
 * fields: the content container, then value, start, minimum, maximum and last-change values and
 * the start, end and total times. Each lookup is required, so a layout lacking any one id makes
 * bind fail before later fields are set. unbind nulls every field bind sets, so the fragment must
 * not touch them until the next bind.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterInstanceDetailFragment$$ViewBinder<T extends CounterInstanceDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    // content is stored as a plain View, so it needs no castView; the other fields are cast to
    // their declared types.
    target.content = view;
    view = finder.findRequiredView(source, R.id.value_label, "field 'valueLabel'");
    target.valueLabel = finder.castView(view, R.id.value_label, "field 'valueLabel'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    view = finder.findRequiredView(source, R.id.start_value, "field 'startValue'");
    target.startValue = finder.castView(view, R.id.start_value, "field 'startValue'");
    view = finder.findRequiredView(source, R.id.min_value, "field 'minValue'");
    target.minValue = finder.castView(view, R.id.min_value, "field 'minValue'");
    view = finder.findRequiredView(source, R.id.max_value, "field 'maxValue'");
    target.maxValue = finder.castView(view, R.id.max_value, "field 'maxValue'");
    view = finder.findRequiredView(source, R.id.last_value_change, "field 'lastValueChange'");
    target.lastValueChange = finder.castView(view, R.id.last_value_change, "field 'lastValueChange'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
  }

  /**
   * Clears the same ten fields bind assigns; a field added to bind needs its null here too.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.valueLabel = null;
    target.value = null;
    target.startValue = null;
    target.minValue = null;
    target.maxValue = null;
    target.lastValueChange = null;
    target.startTime = null;
    target.endTime = null;
    target.totalTime = null;
  }
}
