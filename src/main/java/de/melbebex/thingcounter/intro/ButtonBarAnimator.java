/*
 * Slides the intro button bar up into place once, on the first pre-draw pass, when the bar has
 * been laid out and its height is known.
 */
package de.melbebex.thingcounter.intro;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

class ButtonBarAnimator implements ViewTreeObserver.OnPreDrawListener {
    final IntroActivity activity;

    ButtonBarAnimator(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // remove this since it should only be invoked once...
        activity.buttonBar.getViewTreeObserver().removeOnPreDrawListener(this);

        // add bottom bar translation animation
        Animation slideAnimation = new TranslateAnimation(0, 0, activity.buttonBar.getHeight(), 0);
        // The bar starts shifted down by its full height. After a 300 ms delay it decelerates into
        // place over 300 ms, and fill-after keeps it at the end position.
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        slideAnimation.setDuration(300);
        slideAnimation.setStartOffset(300);
        slideAnimation.setFillAfter(true);
        activity.buttonBar.setAnimation(slideAnimation);

        return true;
    }
}
