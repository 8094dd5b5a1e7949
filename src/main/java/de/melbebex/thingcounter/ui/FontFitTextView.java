package de.melbebex.thingcounter.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Automatically shrink font-size if text does not fit into the available space.
 *
 */
public class FontFitTextView extends TextView {

    /**
     * A separate copy of the view's paint, so trial sizes during fitting never change the paint
     * the view draws with.
     */
    private Paint paint;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontFitTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.set(getPaint());
    }

    /**
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void fitText(String text, int textWidth, int textHeight) {

        // Before the first layout pass the width is 0, so fitting is skipped until a real width
        // arrives.
        if (textWidth <= 0) {
            return;
        }
        int targetWidth = textWidth - this.getPaddingLeft()
                - this.getPaddingRight();

        // Binary search in pixels between 2 and half the height. textHeight / 2 is integer
        // division, so 101 gives 50. With lo = 2 and hi = 50 the gap of 48 halves seven times to
        // 0.375 before the loop stops.
        float hi = textHeight / 2, lo = 2;
        final float threshold = 0.5f; // How close we have to be

        // Refreshed on every call so measuring uses the current typeface and flags.
        paint.set(this.getPaint());

        while ((hi - lo) > threshold) {
            float size = (hi + lo) / 2;
            paint.setTextSize(size);
            if (paint.measureText(text) >= targetWidth)
                hi = size; // too big
            else
                lo = size; // too small
        }
        // Use lo so that we undershoot rather than overshoot
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        fitText(this.getText().toString(), parentWidth, height);
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change refits. Height-only changes keep the current size.
        if (w != oldw)
            fitText(this.getText().toString(), w, h);

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before,
                                 int after) {
        // The new text is measured against the current width, which is 0 before layout and so
        // makes fitText return at once.
        fitText(text.toString(), this.getWidth(), this.getMeasuredHeight());
    }
}
