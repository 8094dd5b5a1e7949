/*
 * Binds WidgetConfigurationActivity's views: bind looks up the toolbar and the save button,
 * throwing if either is missing, and attaches a SaveButtonListener to the button. unbind clears
 * only the toolbar reference, so the listener stays on the view.
 */
package de.melbebex.thingcounter.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class WidgetConfigurationActivity$$ViewBinder<T extends WidgetConfigurationActivity>
    implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClick'");
    view.setOnClickListener(
        new SaveButtonListener(this, target)
    );
  }


  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
