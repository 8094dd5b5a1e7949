/*
 * Pushes each frame of a color ValueAnimator onto a view's background; the animator must produce
 * Integer ARGB values, as the cast expects.
 */
package de.melbebex.thingcounter.g;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    BackgroundColorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
    }
}
