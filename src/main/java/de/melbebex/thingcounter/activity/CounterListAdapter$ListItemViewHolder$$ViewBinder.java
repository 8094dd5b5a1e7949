/*
 * Binds the value, name and content fields of a list item holder and attaches its listeners. The
 * content card gets both a click and a long-click listener, and the plus and minus buttons each
 * get a click listener. Unbind clears only the three fields, because the buttons are never stored.
 */
package de.melbebex.thingcounter.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class CounterListAdapter$ListItemViewHolder$$ViewBinder<T extends CounterListAdapter.ListItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counter_value, "field 'value'");
    target.value = finder.castView(view, R.id.counter_value, "field 'value'");
    view = finder.findRequiredView(source, R.id.counter_name, "field 'name'");
    target.name = finder.castView(view, R.id.counter_name, "field 'name'");
    // A single lookup serves the field and both listeners, which is why the description names all
    // three.
    view = finder.findRequiredView(source, R.id.content, "field 'content', method 'openDetailView', and method 'startDrag'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view.setOnClickListener(new OpenDetailClickListener(this, target));
    view.setOnLongClickListener(new DragLongClickListener(this, target));
    view = finder.findRequiredView(source, R.id.counter_list_plus_button, "method 'increaseCounter'");
    view.setOnClickListener(new IncreaseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.counter_list_minus_button, "method 'decreaseCounter'");
    view.setOnClickListener(new DecreaseClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.value = null;
    target.name = null;
    target.content = null;
  }
}
