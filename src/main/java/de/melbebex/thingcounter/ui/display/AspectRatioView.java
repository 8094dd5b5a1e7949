/*
 * Sizes a FrameLayout so that one side follows the other by a fixed factor. The factor comes from
 * the widthFactor or heightFactor XML attribute, or later from a setter. Once set, only one of the
 * two is non-null. onMeasure picks its branch by which factor is set and passes the adjusted
 * MeasureSpec on to FrameLayout.
 */
package de.melbebex.thingcounter.ui.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.logging.Logger;

public class AspectRatioView extends FrameLayout {

  private static final String TAG = AspectRatioView.class.getSimpleName();

  /**
   * Both factors stay null when the view is built with the context-only constructor, so onMeasure
   * falls through to plain FrameLayout measuring until a setter is called.
   */
  private Float widthFactor = null;
  private Float heightFactor = null;

  public AspectRatioView(Context context) {
    super(context);
  }

  public AspectRatioView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  public AspectRatioView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
    if (a.hasValue(R.styleable.AspectRatioView_widthFactor)) {
      widthFactor = a.getFloat(R.styleable.AspectRatioView_widthFactor, 1);
    }
    if (a.hasValue(R.styleable.AspectRatioView_heightFactor)) {
      heightFactor = a.getFloat(R.styleable.AspectRatioView_heightFactor, 1);
    }
    // Recycled before the checks below, so the TypedArray is given back even when both attributes
    // are set and the constructor throws.
    a.recycle();

    if (widthFactor != null && heightFactor != null) {
      throw new RuntimeException("widthFactor and heightFactor cannot be set together!");
    } else if (widthFactor == null && heightFactor == null) {
      // per default use a height factor of 1
      heightFactor = 1f;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int mode = MeasureSpec.getMode(widthMeasureSpec);

    if (mode == MeasureSpec.UNSPECIFIED) {
      Logger.logWarning(TAG, "unspecified");
    } else if (mode == MeasureSpec.AT_MOST) {
      Logger.logWarning(TAG, "at most");
    } else if (mode == MeasureSpec.EXACTLY) {
      Logger.logWarning(TAG, "exactly");
    }

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    Logger.logWarning(TAG, "w/h: " + width + "/" + height);

    if (heightFactor != null) {
      // Height is the width times heightFactor, using the width's mode; width 600 with factor 0.5
      // gives a height spec of 300.
      super.onMeasure(
          widthMeasureSpec,
          MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * heightFactor), mode));

    } else if (widthFactor != null) {

      // With an exact width, the view takes the largest box of ratio widthFactor that fits the
      // given size. For 1000x400 and factor 2, the aspect is 2.5, which is wider, so width becomes
      // 800 and height stays 400. For 600x400, the aspect is 1.5, so width stays 600 and height
      // becomes 300.
      if (mode == MeasureSpec.EXACTLY) {
        int calculatedWidth;
        int calculatedHeight;
        float aspect = (float) width / (float) height;
        if (aspect > widthFactor) {
          calculatedWidth = (int) (height * widthFactor);
          calculatedHeight = height;
          Logger.logWarning(TAG, "calculated dimension: " + calculatedWidth + "/" + calculatedHeight);
          super.onMeasure(
              MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY),
              heightMeasureSpec
          );
        } else {
          calculatedWidth = width;
          calculatedHeight = (int) (width / widthFactor);
          Logger.logWarning(TAG, "calculated dimension: " + calculatedWidth + "/" + calculatedHeight);
          super.onMeasure(
              widthMeasureSpec,
              MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY)
          );
        }


      } else {
        // Otherwise width is the height times widthFactor, keeping the width's mode; height 200
        // with factor 2 gives 400.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(heightMeasureSpec) * widthFactor), mode
            ),
            heightMeasureSpec
        );
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Each setter clears the other factor so only one stays active, then requests a new layout so
   * onMeasure runs with the new value.
   */
  public void setHeightFactor(float heightFactor) {
    this.heightFactor = heightFactor;
    widthFactor = null;
    requestLayout();
  }

  public void setWidthFactor(float widthFactor) {
    this.widthFactor = widthFactor;
    heightFactor = null;
    requestLayout();
  }
}
