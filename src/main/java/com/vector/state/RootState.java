package com.vector.state;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * Root of the drawing state: fills its area with the fill paint and outlines it with the stroke
 * paint, each only when set. Holds the drawable's alpha.
 */
class RootState {

    Paint fillPaint = new Paint();
    Paint strokePaint;

    private int alpha = 255;

    RootState() {
    }

    /**
     * Copies the alpha only; the caller duplicates the paints.
     */
    RootState(RootState state) {
        this.alpha = state.alpha;
    }

    int getAlpha() {
        return alpha;
    }

    void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    void draw(Canvas canvas, int width, int height, ColorFilter filter) {
        if (fillPaint != null) {
            fillPaint.setColorFilter(filter);
            canvas.drawRect(0, 0, width, height, fillPaint);
        }
        if (strokePaint != null) {
            strokePaint.setColorFilter(filter);
            canvas.drawRect(0, 0, width, height, strokePaint);
        }
    }

    boolean canApplyTheme() {
        return false;
    }
}
