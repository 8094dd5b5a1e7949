/*
 * Binds IntroFragment's image and message views from the inflated fragment layout and clears both
 * on unbind. findRequiredView throws if either ID is missing, and castView casts each view to its
 * field's type.
 */
package de.melbebex.thingcounter.intro;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class IntroFragment$$ViewBinder<T extends IntroFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.image = finder.castView(finder.findRequiredView(source, R.id.tutorial_image, "field 'image'"), R.id.tutorial_image, "field 'image'");
        target.message = finder.castView(finder.findRequiredView(source, R.id.tutorial_message, "field 'message'"), R.id.tutorial_message, "field 'message'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.message = null;
    }
}
