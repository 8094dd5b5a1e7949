/*
 * Grid cell view that inflates a layout holding a colour spot and a selection mark. It tints the
 * spot with a CompositeColor's value and shows the mark only while selected. The mark starts
 * hidden, and in the layout editor the spot gets a fixed sample tint.
 */
package de.melbebex.thingcounter.ui.color;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.melbebex.thingcounter.R;

public class ColorSelectorItemView extends FrameLayout {

    private ImageView colorImage;
    private ImageView selectorImage;

    private CompositeColor color;

    public ColorSelectorItemView(Context context) {
        super(context);
        init();
    }

    public ColorSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorSelectorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.color_spot, this, true);
        colorImage = (ImageView) findViewById(R.id.color_spot_image);

        selectorImage = (ImageView) findViewById(R.id.color_spot_selector);
        selectorImage.setVisibility(View.GONE);

        if (isInEditMode()) {
            setColorValue(0xffff0000);
        }
    }

    private void setColorValue(int colorValue) {
        // Each call loads the drawable from resources and wraps it, so DrawableCompat's tint
        // applies on any platform level.
        Drawable d = getResources().getDrawable(R.drawable.color_picker_item);
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, colorValue);

        colorImage.setImageDrawable(d);
    }

    public void setColor(CompositeColor color) {
        this.color = color;
        setColorValue(color.getValue());
    }

    /**
     * Overrides View.setSelected without calling super, so only the mark's visibility changes and
     * the view's own selected state stays as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        selectorImage.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public CompositeColor getColor() {
        return color;
    }
}
