package de.melbebex.thingcounter.intro;

import com.a.a.ae;
import com.a.a.al;

/**
 * Passes each animated Integer color to applyBackgroundColor, so the pager and button bar change
 * together.
 */
class BackgroundAnimationListener implements al {
    final IntroActivity activity;

    BackgroundAnimationListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ae valueAnimator) {
        Integer animatedValue = (Integer) valueAnimator.h();
        activity.applyBackgroundColor(animatedValue);
    }
}
