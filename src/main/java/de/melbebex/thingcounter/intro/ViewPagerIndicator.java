/*
 * Draws a row of IndicatorItem dots, one per pager page, with only the current page's dot filled.
 * setupWithPager builds the dots from the adapter count, registers an IndicatorPageListener on the
 * pager and marks the current page. A layout editor preview shows three dots instead.
 */
package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import de.melbebex.thingcounter.g.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    private List<IndicatorItem> indicatorItems;
    PageChangeListener pageChangeListener;

    public ViewPagerIndicator(final Context context) {
        super(context);
        initPreview();
    }

    public ViewPagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPreview();
    }

    private void initPreview() {
        if (isInEditMode()) {
            createItems(3);
        }
    }

    /**
     * Requires createItems to have run first, because the list is null until then. Example:
     * position 1 of three dots fills the middle dot and empties the other two.
     */
    final void updateSelection(int position) {
        for (int i = 0; i < indicatorItems.size(); i++) {
            boolean isSelected = i == position;
            indicatorItems.get(i).setSelected(isSelected);
        }
    }

    private void createItems(final int count) {
        // A rebuild clears both the child views and the list, so calling setupWithPager again
        // gives exactly count dots instead of adding more.
        if (indicatorItems != null) {
            removeAllViews();
            indicatorItems.clear();
        } else {
            indicatorItems = new ArrayList<>();
        }
        for (int i = 0; i < count; i++) {
            // A width of zero with weight 1 splits the row evenly among the dots, and each dot
            // gets a 3 dp margin on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            int marginPx = DensityUtils.dpToPx(getContext(), 3);
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            params.gravity = Gravity.CENTER_VERTICAL;

            IndicatorItem item = new IndicatorItem(getContext());
            addView(item, params);
            indicatorItems.add(item);
        }
    }

    public void setupWithPager(ViewPager pager, IntroPagerAdapter adapter) {
        createItems(adapter.getCount());
        pager.addOnPageChangeListener(new IndicatorPageListener(this));
        updateSelection(pager.getCurrentItem());
    }

    public void setOnPagerChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
