/*
 * Binds the CounterSettingsActivity toolbar field and gives the save button a click listener built
 * from this binder and the target. Unbind clears only the toolbar, since the save button is never
 * stored in a field.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterSettingsActivity$$ViewBinder<T extends CounterSettingsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClick'");
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
