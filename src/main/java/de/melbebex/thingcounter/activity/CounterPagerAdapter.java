/*
 * Pager adapter with two pages for one counter. Position 0 holds a detail fragment and position 1
 * a history fragment, and both are built for the counter id given at construction. Page titles are
 * read from string resources once, in the constructor.
 */
package de.melbebex.thingcounter.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.CounterDetailFragment;
import de.melbebex.thingcounter.fragments.CounterHistoryFragment;

public class CounterPagerAdapter extends FragmentPagerAdapter {

    private final String counterTitle;
    private final String historyTitle;
    private final int counterId;

    public CounterPagerAdapter(Context context, FragmentManager fm, int counterId) {
        super(fm);

        this.counterTitle = context.getString(R.string.statistics_page_title_counter);
        this.historyTitle = context.getString(R.string.statistics_page_title_history);

        this.counterId = counterId;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 give null. The pager only asks for positions below
        // getCount, which is 2.
        if (position == 0) {
            return CounterDetailFragment.newInstance(counterId);
        } else if (position == 1) {
            return CounterHistoryFragment.newInstance(counterId);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem, and any other position gets an empty
        // title.
        if (position == 0) {
            return counterTitle;
        } else if (position == 1) {
            return historyTitle;
        } else {
            return "";
        }
    }
}
