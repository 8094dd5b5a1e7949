/*
 * Keeps the shared state of a drawable that renders its vector tree into an offscreen ARGB_8888
 * bitmap and reuses that bitmap until something it was drawn with changes. createBitmapIfNeeded
 * allocates a bitmap the size of the bounds and marks it dirty. When isCacheValid is false,
 * redrawBitmap repaints rootState into the bitmap, and updateCacheState then records the theme
 * attributes, tint, alpha and mirroring it was drawn with. draw copies the bitmap to the canvas,
 * using a paint only when alpha or a color filter has to be applied. draw and matchesSize read
 * cachedBitmap, so a bitmap must exist before either is called.
 */
package com.vector.state;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class CachedDrawableState extends Drawable.ConstantState {

    /**
     * Created on the first translucent or filtered draw and reused after that, so drawing does not
     * allocate a paint each frame.
     */
    Paint filterPaint;

    // The theme attributes at the last cache update.
    int[] cachedThemeAttrs;
    // Color tint.
    ColorStateList cachedTintList;
    // Color filter mode.
    PorterDuff.Mode cachedTintMode;
    // The alpha value of this drawable.
    int cachedAlpha;
    // The flip state of this drawable.
    boolean cachedAutoMirrored;
    // Whether the cached bitmap has to be redrawn.
    boolean cachedDirty;
    // The offscreen bitmap of this drawable.
    Bitmap cachedBitmap;
    // The theme attributes of this drawable.
    int[] themeAttrs;
    // The configuration changes this state depends on.
    int changingConfigurations;
    // State root
    RootState rootState;

    // Color tint.
    ColorStateList tintList = null;
    // Color filter mode.
    PorterDuff.Mode tintMode = CompatConfig.DEFAULT_TINT_MODE;

    // The flip state of this drawable.
    boolean autoMirrored;

    public CachedDrawableState() {
        rootState = new RootState();
    }

    /**
     * A null argument leaves every field at its default, including a null rootState. The
     * themeAttrs array and tintList are shared by reference, while the fill and stroke paints are
     * rebuilt with Paint's copy constructor. The cache fields are not copied, so the new state has
     * no bitmap and must go through createBitmapIfNeeded before it can draw.
     */
    public CachedDrawableState(CachedDrawableState state) {
        if(state != null) {
            this.themeAttrs = state.themeAttrs;
            this.changingConfigurations = state.changingConfigurations;
            this.rootState = new RootState(state.rootState);
            if(state.rootState.fillPaint != null)
                this.rootState.fillPaint = new Paint(state.rootState.fillPaint);
            if(state.rootState.strokePaint != null)
                this.rootState.strokePaint = new Paint(state.rootState.strokePaint);
            this.tintList = state.tintList;
            this.tintMode = state.tintMode;
            this.autoMirrored = state.autoMirrored;
        }

    }

    /**
     * Returns null when the drawable is opaque and has no filter, so drawBitmap uses its default
     * paint. Otherwise it returns the shared filterPaint with the current alpha and the given
     * filter. A null filter then clears any filter left from an earlier draw. For example, alpha
     * 128 with cf null gives filterPaint with alpha 128 and no filter, while alpha 255 with cf
     * null gives null.
     */
    public Paint getPaint(ColorFilter cf) {
        Paint paint = null;
        if (isTranslucent() || cf != null) {
            if (filterPaint == null) {
                filterPaint = new Paint();
                filterPaint.setFilterBitmap(true);
            }
            filterPaint.setAlpha(rootState.getAlpha());
            filterPaint.setColorFilter(cf);
            paint = filterPaint;
        }
        return paint;
    }

    public void draw(Canvas canvas, ColorFilter cf) {
        Paint paint = getPaint(cf);
        canvas.drawBitmap(cachedBitmap, 0, 0, paint);
    }

    /**
     * Erasing first is needed because the bitmap is reused, and old pixels would otherwise show
     * through transparent areas. The tree is drawn with a null filter, so filter and alpha are
     * applied only when the bitmap is drawn in getPaint, and one cached bitmap can serve any
     * filter.
     */
    public void redrawBitmap(Rect baseRect) {
        // generate bitmap for cache
        cachedBitmap.eraseColor(Color.TRANSPARENT);
        final Canvas tmpCanvas = new Canvas(cachedBitmap);
        rootState.draw(tmpCanvas, baseRect.width(), baseRect.height(), null);
    }

    /**
     * Alpha runs from 0 to 255, and only 255 counts as opaque.
     */
    public boolean isTranslucent() {
        return rootState.getAlpha() < 255;
    }

    public boolean matchesSize(final int width, final int height) {
        return width == cachedBitmap.getWidth() && height == cachedBitmap.getHeight();
    }

    /**
     * A new bitmap is created when there is none or when the size changed. For example, a 100x100
     * cache with 120x100 bounds is replaced and marked dirty, while equal sizes keep the old
     * pixels and leave the dirty flag unchanged. Bitmap.createBitmap throws
     * IllegalArgumentException when the width or height is zero.
     */
    public void createBitmapIfNeeded(final Rect baseRect) {
        if (cachedBitmap == null || !matchesSize(baseRect.width(), baseRect.height())) {
            cachedBitmap = Bitmap.createBitmap(baseRect.width(), baseRect.height(), Bitmap.Config.ARGB_8888);
            cachedDirty = true;
        }
    }

    /**
     * themeAttrs and tintList are compared by reference, so a new array or list with the same
     * contents still counts as a change and forces a redraw.
     */
    public boolean isCacheValid() {
        return !cachedDirty
                && cachedThemeAttrs == themeAttrs && cachedTintList == tintList
                && cachedTintMode == tintMode && cachedAutoMirrored == autoMirrored
                && cachedAlpha == rootState.getAlpha();
    }

    /**
     * Clearing cachedDirty here means isCacheValid stays true until the bitmap is resized or one
     * of the recorded values changes.
     */
    public void updateCacheState() {
        // Remember the state the cached bitmap was drawn with.
        cachedThemeAttrs = themeAttrs;
        cachedTintList = tintList;
        cachedTintMode = tintMode;
        cachedAlpha = rootState.getAlpha();
        cachedAutoMirrored = autoMirrored;
        cachedDirty = false;
    }

    /**
     * Always false when CompatConfig.SUPPORTS_THEMES is false. Otherwise it is true when the base
     * state, this state's theme attributes or the root tree can take a theme.
     */
    @Override
    @TargetApi(21)
    public boolean canApplyTheme() {
        return CompatConfig.SUPPORTS_THEMES
                && (super.canApplyTheme() || themeAttrs != null || (rootState != null && rootState.canApplyTheme()));
    }

    boolean supportsTheme() {
        return canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    /**
     * Every newDrawable overload wraps this same state object in a new StateDrawable; the shorter
     * forms pass null resources and theme.
     */
    @Override
    public Drawable newDrawable() {
        return new StateDrawable(this, null, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new StateDrawable(this, res, null);
    }

    @TargetApi(21)
    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        return new StateDrawable(this, res, theme);
    }
}
