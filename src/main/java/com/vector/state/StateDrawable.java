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
        state.draw(canvas, colorFilter);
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
