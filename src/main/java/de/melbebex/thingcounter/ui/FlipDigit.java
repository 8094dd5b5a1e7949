/*
 * Draws one digit cell of a flip-style counter: a background bitmap, the chosen frame bitmap
 * centred on it, and a horizontal line across both, all scaled by one factor and offset to a
 * position. setFrame only records which frame to use, and draw reads that index each time, so the
 * owner must trigger a redraw for a change to appear.
 */
package de.melbebex.thingcounter.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public class FlipDigit {

    private static final String TAG = FlipDigit.class.getSimpleName();

    /**
     * Frame bitmaps indexed by digit; the same list can be shared by several instances.
     */
    private ArrayList<Bitmap> frames;

    private Bitmap backBitmap;

    private int currentIndex = 0;

    private int width;

    private int height;

    private Matrix frameMatrix;
    private Matrix backMatrix;

    private Paint bitmapPaint;
    private Paint linePaint;

    public FlipDigit(ArrayList<Bitmap> frames, Bitmap backBitmap) {
        this.frames = frames;
        this.backBitmap = backBitmap;

        // The cell size comes from the background, so backBitmap must not be null.
        this.width = backBitmap.getWidth();
        this.height = backBitmap.getHeight();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        linePaint = new Paint();
        linePaint.setColor(0xff222222);
        linePaint.setStrokeWidth(4f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        backMatrix = new Matrix();
        frameMatrix = new Matrix();
    }

    public void setFrame(int i) {
        if (currentIndex != i) {
            currentIndex = i;
        }
    }

    public void draw(Canvas canvas, float scaleFactor, float x, float y) {

        if (this.frames == null) {
            return;
        }

        backMatrix.reset();
        backMatrix.setScale(scaleFactor, scaleFactor);
        backMatrix.postTranslate(x, y);

        canvas.drawBitmap(backBitmap, backMatrix, bitmapPaint);

        Bitmap showFrame = frames.get(currentIndex);

        // The cast applies before the integer division: a 150-wide back and a 100-wide frame at
        // scale 0.5 give (int) 25.0 / 2 = 12 pixels of left inset.
        int centerX = (int) (this.width * scaleFactor - showFrame.getWidth() * scaleFactor) / 2;
        int centerY = (int) (this.height * scaleFactor - showFrame.getHeight() * scaleFactor) / 2;

        frameMatrix.setScale(scaleFactor, scaleFactor);
        frameMatrix.postTranslate(centerX + x, centerY + y);

        canvas.drawBitmap(showFrame, frameMatrix, bitmapPaint);

        // Stroke width and line position scale with the cell, so at scale 0.5 the 4-pixel line
        // becomes 2 pixels wide and sits 91 pixels below y.
        linePaint.setStrokeWidth(4f * scaleFactor);
        int lineY = (int) (182f * scaleFactor + y);
        canvas.drawLine(7f * scaleFactor + x, lineY, (this.width - 7) * scaleFactor + x, lineY, linePaint);
    }
}
