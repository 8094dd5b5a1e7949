/*
 * Looks up the view with id color_selector_grid in the source and assigns it to the dialog's grid
 * field, failing through ButterKnife's finder when that view is absent; unbind clears the field
 * again.
 */
package de.melbebex.thingcounter.ui.color;

import android.view.View;

import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;

public class ColorSelectorDialog$$ViewBinder<T extends de.melbebex.thingcounter.ui.color.ColorSelectorDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.color_selector_grid, "field 'grid'");
        target.grid = finder.castView(view, R.id.color_selector_grid, "field 'grid'");
    }

    @Override
    public void unbind(final T target) {
        target.grid = null;
    }
}
