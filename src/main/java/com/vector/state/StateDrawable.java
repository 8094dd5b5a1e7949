package com.vector.state;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws through a CachedDrawableState, redrawing its cached bitmap only when the
 * cache is no longer valid.
 */
class StateDrawable extends Drawable {

    private final CachedDrawableState state;
    private ColorFilter colorFilter;

    StateDrawable(CachedDrawableState state, Resources res, Resources.Theme theme) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        state.createBitmapIfNeeded(bounds);
        if (!state.isCacheValid()) {
            state.redrawBitmap(bounds);
            state.updateCacheState();
        }
        // The cached bitmap is drawn at 0,0, so the canvas moves to the bounds' corner for it.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        state.draw(canvas, colorFilter);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        state.rootState.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
