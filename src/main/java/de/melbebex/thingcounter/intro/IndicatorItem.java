/*
 * Shows one page dot that swaps between an empty and a filled circle drawable as its selected
 * state changes. All three constructors load both drawables once and start the item in the
 * unselected state.
 */
package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.melbebex.thingcounter.R;

public class IndicatorItem extends ImageView {

    private Drawable emptyDrawable;
    private Drawable filledDrawable;

    public IndicatorItem(final Context context) {
        super(context);
        loadDrawables();
    }

    public IndicatorItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public IndicatorItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    private void loadDrawables() {
        emptyDrawable = getContext().getResources().getDrawable(R.drawable.view_pager_circle_empty);
        filledDrawable = getContext().getResources().getDrawable(R.drawable.view_pager_circle_filled);

        // Shows the empty circle right away, so a new item starts as an empty dot rather than
        // blank.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // The scale type and bounds settings are reapplied on every change so that either circle
        // fits inside the item.
        setImageDrawable(selected ? filledDrawable : emptyDrawable);
        setScaleType(ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
        invalidate();
    }
}
