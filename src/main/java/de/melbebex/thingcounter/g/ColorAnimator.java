package de.melbebex.thingcounter.g;

import android.view.View;

import com.a.a.ae;
import com.a.a.k;

/**
 * The color animates from colorFrom to colorTo. 600 is the same as IntroActivity's default
 * colorAnimationDuration.
 */
public class ColorAnimator {
    public static void animateBackground(View view, int colorFrom, int colorTo) {
        com.a.a.c colorEvaluator = new com.a.a.c();
        ae backgroundAnimator = k.a(colorEvaluator, new Object[]{colorFrom, colorTo});
        backgroundAnimator.a(new BackgroundColorListener(view));
        backgroundAnimator.b(600L);
        backgroundAnimator.a();
    }
}
