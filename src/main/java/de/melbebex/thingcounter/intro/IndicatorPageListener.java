package de.melbebex.thingcounter.intro;

import android.support.v4.view.ViewPager;

/**
 * Marks the dot of the selected page, then tells the indicator's page change listener.
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indicator.updateSelection(position);
        indicator.pageChangeListener.onPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
