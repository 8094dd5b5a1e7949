package com.vector.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * The drawable draws its state into a cached bitmap and redraws it only when the size or
 * the drawing state changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StateDrawableTest {

    @Test
    public void cachedBitmapIsRedrawnOnlyForNewSizeOrState() {
        CachedDrawableState state = new CachedDrawableState();
        Drawable drawable = state.newDrawable();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        state.rootState.fillPaint.setColor(Color.RED);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(canvas);
        assertEquals(Color.RED, state.cachedBitmap.getPixel(5, 5));

        // A paint change is no drawing state the cache watches: the second draw reuses the bitmap.
        state.rootState.fillPaint.setColor(Color.BLUE);
        drawable.draw(canvas);
        assertEquals(Color.RED, state.cachedBitmap.getPixel(5, 5));

        drawable.setAlpha(128);
        drawable.draw(canvas);
        assertEquals(Color.BLUE, state.cachedBitmap.getPixel(5, 5));

        state.rootState.fillPaint.setColor(Color.GREEN);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(canvas);
        assertEquals(20, state.cachedBitmap.getWidth());
        assertEquals(Color.GREEN, state.cachedBitmap.getPixel(15, 15));

        // Drawn within its bounds, and nothing outside them.
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.setBounds(50, 50, 90, 90);
        drawable.draw(new Canvas(screen));
        assertEquals(128, Color.alpha(screen.getPixel(70, 70)));
        assertEquals(Color.TRANSPARENT, screen.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, screen.getPixel(95, 95));
    }
}
