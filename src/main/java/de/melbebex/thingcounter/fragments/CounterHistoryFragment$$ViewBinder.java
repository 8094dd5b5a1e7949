/*
 * Binds the fragment's listView field to the view with id list_view in source, and unbind clears
 * it. bind fails when source holds no view with that id.
 */
package de.melbebex.thingcounter.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterHistoryFragment$$ViewBinder<T extends CounterHistoryFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
