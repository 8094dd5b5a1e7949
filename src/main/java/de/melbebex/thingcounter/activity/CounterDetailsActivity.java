package de.melbebex.thingcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.CounterFacade;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * shows the details of one counter. this activity displays a tab layout for different overview of one counter.
 */
public class CounterDetailsActivity extends AppCompatActivity {

	private static final String TAG = CounterDetailsActivity.class.getSimpleName();

	@Bind(R.id.view_pager)
	ViewPager viewPager;
	@Bind(R.id.sliding_tabs)
	TabLayout tabLayout;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	private CounterFacade counter;

	/**
	 * creates a new intent for this activity with the defined counter selected.
	 *
	 * @param context   the context to be used
	 * @param counterId the counter to be selected for this details view
	 * @return the intent with the context and additional counter id
	 */
	public static Intent createIntent(final Context context, int counterId) {
		Intent intent = new Intent(context, CounterDetailsActivity.class);
		// The extra key must match the one read in getCounterId. A missing extra reads back as -1.
		intent.putExtra("keyCounterId", counterId);
		return intent;
	}

	/**
	 * Sets the selected tab indicator color through reflection on the tab layout's private tab
	 * strip and its setter. Any reflection failure is swallowed, and the indicator keeps its
	 * default color.
	 */
	@SuppressWarnings("unchecked")
	private void setIndicatorColor(int color) {
		try {
			Field indicator = TabLayout.class.getDeclaredField(
					"mTabStrip");
			indicator.setAccessible(true);

			Class viewPagerTabStripClass = Class.forName(
					"android.support.design.widget.TabLayout$SlidingTabStrip");
			Method setIndicatorColor = viewPagerTabStripClass
					.getDeclaredMethod(
							"setSelectedIndicatorColor", int.class);
			setIndicatorColor.setAccessible(true);

			Object mViewPagerTabStripInstance =
					indicator.get(tabLayout);
			setIndicatorColor.invoke(
					mViewPagerTabStripInstance, color);
		} catch (Exception ignore) {
			// if there are reflection problems, we don't have a switch color on
			// the selected tab. no big deal.
		}
	}

	private void updateTitle() {
		// A missing counter and an empty name both fall back to the placeholder title.
		String title = counter != null ? counter.getName() : null;
		if (title == null || title.length() == 0) {
			title = getResources().getString(R.string.counter_details_no_name);
		}
		setTitle(title);
	}

	private void loadCounter() {
		int counterId = getCounterId();
		// Ids below zero, including the -1 default for a missing extra, skip loading and leave
		// counter null.
		if (counterId >= 0) {
			CounterManager manager = new CounterManager(this);
			counter = manager.getCounterFacade(counterId);
		} else {
			Logger.logDebug(TAG, "no counter id specified in intent!");
		}
	}

	// helper

	private int getCounterId() {
		return getIntent().getIntExtra("keyCounterId", -1);
	}

	// navigation

	private void openCounter() {
		// Without a loaded counter, neither back nor up navigates anywhere.
		if (counter != null) {
			NavUtils.navigateUpTo(this, CounterActivity.createIntent(this,
					counter.getId()));
		}
	}


	//
	// android/activity callbacks
	//

	@Override
	public void onBackPressed() {
		// Back goes up to this counter's screen instead of doing the default back behavior.
		openCounter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_counter_details);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// This screen needs a valid counter id in the intent. The pager and colors below read
		// counter without a null check.
		loadCounter();

		viewPager.setAdapter(new CounterPagerAdapter(this, getSupportFragmentManager(), counter
				.getId()));
		tabLayout.setupWithViewPager(viewPager);

		int color = counter.getColor();
		tabLayout.setBackgroundColor(color);
		int indicatorColor = getResources().getColor(R.color.md_white_1000);
		// White indicator over the counter-colored tab background.
		setIndicatorColor(indicatorColor);

		updateTitle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				openCounter();
				handled = true;
				break;
		}
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
