/*
 * Butter Knife view binder for CounterActivity: bind finds five views by id and casts each one to
 * the type of its matching field, and unbind sets all five fields back to null.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

// Generated code from Butter Knife. Do not modify!
public class CounterActivity$$ViewBinder<T extends CounterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with the id. The text names the field so
    // that the failure points at the binding concerned.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.elapsed_time, "field 'elapsedTime'");
    target.elapsedTime = finder.castView(view, R.id.elapsed_time, "field 'elapsedTime'");
    view = finder.findRequiredView(source, R.id.counter_card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.counter_card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.counter_display, "field 'counterDisplay'");
    target.counterDisplay = finder.castView(view, R.id.counter_display, "field 'counterDisplay'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.startTime = null;
    target.elapsedTime = null;
    target.cardView = null;
    target.counterDisplay = null;
  }
}
