/*
 * Fades a view's background from one ARGB color to another over 600 ms. Each call builds a fresh
 * animator, which ArgbEvaluator drives channel by channel and BackgroundColorListener applies
 * frame by frame.
 */
package de.melbebex.thingcounter.g;

import android.view.View;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class ColorAnimator {
    public static void animateBackground(View view, int colorFrom, int colorTo) {
        ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(colorEvaluator, colorFrom, colorTo);
        backgroundAnimator.addUpdateListener(new BackgroundColorListener(view));
        backgroundAnimator.setDuration(600L);
        backgroundAnimator.start();
    }
}
