/*
 * Binds IntroActivity's views and click handlers from the inflated layout by resource ID. Each
 * required view is looked up, cast to its field type where needed and stored on the activity. The
 * three buttons also get a debouncing click listener that calls the matching activity method, and
 * unbind clears the six view fields.
 */
package de.melbebex.thingcounter.intro;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.melbebex.thingcounter.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the ID is missing from the layout; the quoted text names the
        // field in that error.
        target.indicator = finder.castView(finder.findRequiredView(source, R.id.pager_indicator, "field 'indicator'"), R.id.pager_indicator, "field 'indicator'");
        target.pager = finder.castView(finder.findRequiredView(source, R.id.intro_view_pager, "field 'pager'"), R.id.intro_view_pager, "field 'pager'");
        target.buttonBar = finder.findRequiredView(source, R.id.button_bar, "field 'buttonBar'");
        // The message names both the field and the handler, so a missing skip button is reported
        // against both.
        view = finder.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'onSkipClick'");
        target.skipButton = view;
        view.setOnClickListener(new SkipClickListener(this, target));
        view = finder.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClick'");
        target.continueButton = finder.castView(view, R.id.continue_button, "field 'continueButton'");
        view.setOnClickListener(new ContinueClickListener(this, target));
        view = finder.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'onStartClick'");
        target.startButton = view;
        view.setOnClickListener(new StartClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.indicator = null;
        target.pager = null;
        target.buttonBar = null;
        target.skipButton = null;
        target.continueButton = null;
        target.startButton = null;
    }
}
