/*
 * Forwards every animated Integer color to IntroActivity.applyBackgroundColor, which paints the
 * pager and a darker shade of the same color on the button bar.
 */
package de.melbebex.thingcounter.intro;

import com.nineoldandroids.animation.ValueAnimator;

class BackgroundAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final IntroActivity activity;

    BackgroundAnimationListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
        activity.applyBackgroundColor(animatedValue);
    }
}
