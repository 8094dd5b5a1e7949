/*
 * Routes a tap on the continue button to IntroActivity.onContinueClick through Butter Knife's
 * debouncing listener, which ignores repeat clicks that arrive in quick succession.
 */
package de.melbebex.thingcounter.intro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContinueClickListener extends DebouncingOnClickListener {
    final IntroActivity$$ViewBinder binder;
    final IntroActivity activity;

    ContinueClickListener(IntroActivity$$ViewBinder binder, IntroActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onContinueClick();
    }
}
