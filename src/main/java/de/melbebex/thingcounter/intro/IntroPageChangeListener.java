/*
 * On each page change, reads the pager's current index, animates the activity background to that
 * slide's color, and then updates which buttons are shown.
 */
package de.melbebex.thingcounter.intro;

class IntroPageChangeListener implements PageChangeListener {
    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged() {
        int currentItem = activity.pager.getCurrentItem();
        int color = activity.adapter.getColorForPosition(currentItem);

        activity.animateBackgroundColor(color);

        activity.updateButtons();
    }
}
