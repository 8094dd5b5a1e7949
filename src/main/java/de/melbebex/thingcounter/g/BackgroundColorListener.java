package de.melbebex.thingcounter.g;

import android.view.View;

import com.a.a.ae;
import com.a.a.al;

final class BackgroundColorListener implements al {
    final View view;

    BackgroundColorListener(View view) {
        this.view = view;
    }

    @Override
    public void a(ae valueAnimator) {
        // The cast needs each animated value to be an Integer color. The boxed colorFrom and
        // colorTo supply that.
        view.setBackgroundColor((Integer) valueAnimator.h());
    }
}
