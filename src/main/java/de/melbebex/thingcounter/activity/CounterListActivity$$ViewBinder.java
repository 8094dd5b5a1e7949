/*
 * Binds the CounterListActivity fields for the coordinator layout, the empty-list message, the
 * recycler view and the toolbar. It also attaches a click listener to the add button. Every view
 * is looked up by resource id in the source, and unbind nulls the four fields again.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterListActivity$$ViewBinder<T extends CounterListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.counter_list_empty_message, "field 'listEmptyMessage'");
    // The listEmptyMessage field is a plain View, so the found view is assigned with no cast.
    target.listEmptyMessage = view;
    view = finder.findRequiredView(source, R.id.counter_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.counter_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The add button is not kept in a field; it only gets a click listener built from this binder
    // and the target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'openAddNewCounterView'");
    view.setOnClickListener(new AddCounterClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mainContent = null;
    target.listEmptyMessage = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
