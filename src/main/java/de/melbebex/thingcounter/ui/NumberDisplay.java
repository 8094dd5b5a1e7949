/*
 * Custom view that shows a number on four FlipDigit cells drawn beneath an overlay bitmap, all
 * loaded from assets. init loads ten digit frames, the cell background and the overlay, and
 * creates four cells that share the same frames. onMeasure fits the fixed 806 by 379 design size
 * into the space offered and stores the resulting scaleFactor, which onDraw uses to place and
 * scale every bitmap. setValue splits the number into decimal digits, passes them to the cells and
 * requests a redraw.
 */
package de.melbebex.thingcounter.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import de.melbebex.thingcounter.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@Deprecated
public class NumberDisplay extends View {

    private static final String TAG = NumberDisplay.class.getSimpleName();

    private Matrix matrix;

    private Bitmap displayBitmap;

    /**
     * Ratio of measured width to design width, set by onMeasure and read by onDraw.
     */
    private float scaleFactor;

    private ArrayList<FlipDigit> digits;

    private Rect bounds;

    private Paint paint;

    private long value = 0;

    public NumberDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NumberDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Scales the width by height box to the largest size that fits the parent while keeping its
     * aspect ratio. For 806 by 379 in a 403 by 400 parent, 2.13 is not below 1.01, so width is the
     * limit and the result is 403 by 189.
     */
    private Rect fitRect(float width, float height, float parentWidth, float parentHeight) {
        if (width / height < parentWidth / parentHeight) {
            return new Rect(0, 0, (int) ((parentHeight / height) * width), (int) parentHeight);
        } else {
            return new Rect(0, 0, (int) parentWidth, (int) ((parentWidth / width) * height));
        }
    }

    private void init(Context context) {
        matrix = new Matrix();

        bounds = new Rect(0, 0, 806, 379);

        if (!this.isInEditMode()) {

            ArrayList<Bitmap> frames = new ArrayList<Bitmap>(10);

            AssetManager am = context.getAssets();
            Bitmap bitmap;

            // Frame i is loaded from asset char i, so a frame's list position equals the digit it
            // shows, which is the index FlipDigit.setFrame expects.
            for (int i = 0; i < 10; i++) {
                String assetName = "font/char" + i + ".png";
                try {
                    InputStream is = am.open(assetName);
                    bitmap = BitmapFactory.decodeStream(is);
                    frames.add(bitmap);
                    is.close();
                } catch (IOException e) {
                }
            }

            Bitmap flipBack = null;
            try {
                InputStream is = am.open("flip_back.png");
                flipBack = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
            }

            digits = new ArrayList<FlipDigit>(4);

            FlipDigit digit;

            for (int i = 0; i < 4; i++) {
                digit = new FlipDigit(frames, flipBack);
                digits.add(digit);
            }

            try {
                InputStream is = am.open("display.png");
                displayBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
            }

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!this.isInEditMode()) {
            // Positions are design-size pixels multiplied by the current scale: cells start at 45,
            // 33 and each next cell sits 164 further right.
            float digitYPos = 33 * scaleFactor;
            float digitXPos = 45 * scaleFactor;

            for (int i = 0; i < 4; i++) {
                digits.get(i).draw(canvas, scaleFactor, digitXPos, digitYPos);
                digitXPos += 164 * scaleFactor;
            }

            // The overlay is drawn last at the origin, so it covers the digit cells wherever they
            // overlap.
            matrix.setScale(scaleFactor, scaleFactor);
            canvas.drawBitmap(displayBitmap, matrix, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Mixed modes fit into the given sizes, as AT_MOST does.
        if (widthMode != heightMode) {
            widthMode = MeasureSpec.AT_MOST;
        }

        Rect r;

        int width = bounds.width();
        int height = bounds.height();

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                r = fitRect(width, height, parentWidth, parentHeight);
                this.setMeasuredDimension(r.width(), r.height());
                // The scale comes from the width alone; because fitRect kept the aspect ratio, the
                // height ratio agrees up to rounding, for example 403 / 806 = 0.5.
                scaleFactor = r.width() / (float) width;
                break;
            case MeasureSpec.EXACTLY:
                r = fitRect(width, height, parentWidth, parentHeight);
                this.setMeasuredDimension(r.width(), r.height());
                scaleFactor = r.width() / (float) width;
                break;
            // With no size limit the view takes the design size at scale 1.
            case MeasureSpec.UNSPECIFIED:
                this.setMeasuredDimension(width, height);
                Logger.logInfo(TAG, "unspecified !!!");
                scaleFactor = 1;
                break;
        }
    }

    /**
     * The next onMeasure overwrites this value in each of its cases.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setValue(long value) {
        if (this.value != value) {
            this.value = value;

            int digit;

            for (int i = 0; i < 4; i++) {
                // Digit i counts from the right: for 1234, i = 0 yields 4 for the rightmost cell
                // and i = 3 yields 1 for the leftmost. Only the lowest four digits show, so 12345
                // appears as 2345.
                digit = ((int) (value / Math.pow(10, i) % 10));
                digits.get(3 - i).setFrame(digit);
            }
            // Needed because the cells only store a frame index and do not redraw themselves; an
            // unchanged value skips both steps.
            invalidate();
        }
    }
}
