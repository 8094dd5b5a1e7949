/*
 * Shows the counters from countService in a RecyclerView grid, with swipe and drag, a single
 * selection for deleting, reset-all, settings and about. Counters load only once the service is
 * available, either in onServiceBound or in onResume when countService is already set. The
 * counters list is one instance shared with CounterListAdapter: the activity removes entries and
 * the adapter reads them, so each change is followed by an adapter notification. On pause, the
 * order is saved if orderCount is no longer strictly ascending.
 */
package de.melbebex.thingcounter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.SelectableCounter;
import de.melbebex.thingcounter.intro.IntroActivity;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.rating.RatingPrompt;
import de.melbebex.thingcounter.ui.DialogFactory;
import de.melbebex.thingcounter.ui.SnackbarHelper;
import de.melbebex.thingcounter.g.AppLinks;

import java.util.ArrayList;
import java.util.List;

/**
 * shows a list of configured counters.
 */
public class CounterListActivity extends ServiceBoundActivity {

	@Bind(R.id.main_content)
	CoordinatorLayout mainContent;

	@Bind(R.id.counter_list)
	RecyclerView recyclerView;

	@Bind(R.id.counter_list_empty_message)
	View listEmptyMessage;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * This is the same list instance that is handed to the adapter. It stays null until the first
	 * loadCounters call.
	 */
	List<SelectableCounter> counters;

	ItemTouchHelper itemTouchHelper;

	CounterListAdapter adapter;

	static final String TAG = CounterListActivity.class.getSimpleName();


	/**
	 * creates a new intent with the default message view.
	 *
	 * @param context the context for intent creation
	 * @return the default intent for this activity
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CounterListActivity.class);
	}

	/**
	 * All three dialog listeners get the same position, so it must still be an index into counters
	 * when the dialog is answered.
	 */
	void confirmDelete(final int position) {
		DialogFactory.deleteDialog(this, new DeleteClickListener(this, position),
				new ResetItemClickListener(this, position), new
						ResetItemCancelListener(this, position)).show();
	}

	/**
	 * The delete entry is visible only while the adapter holds a selection. Before the adapter
	 * exists, or if the menu has no such item, nothing changes.
	 */
	void updateDeleteMenuItem(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_delete_item);
		if (item != null && adapter != null) {
			item.setVisible(adapter.hasSelection());
		}
	}

	void openCounter(CounterFacade counter) {
		Intent intent = CounterActivity.createIntent(this, counter.getId());
		startActivity(intent);
	}

	/**
	 * The item leaves the list before notifyItemRemoved so the adapter's count already matches. If
	 * the removed item was the selected one, clearSelection then finds no index for it, drops the
	 * selection and refreshes the menu.
	 */
	void deleteCounter(int position) {
		SelectableCounter removedItem = counters.remove(position);
		countService.deleteCounter(removedItem.getFacade().getId());
		adapter.notifyItemRemoved(position);
		adapter.clearSelection();
		updateEmptyMessage();
	}

	private void openIntro() {
		// This activity's own intent is handed to the intro as the next screen. finish() removes
		// the current instance, which never inflated its layout.
		Intent next = CounterListActivity.createIntent(this);
		Intent intent = IntroActivity.createIntent(this, next);
		startActivity(intent);
		finish();
	}

	private void saveOrderIfChanged() {
		// do we have any items in our list? null_check necessary!
		if (counters != null) {
			// Because last starts at 0, any orderCount of 0 or below also triggers a save. For
			// example, orders 1, 2, 5 save nothing, but 1, 3, 2 save everything once 2 <= 3 is
			// reached, and then the loop stops.
			int last = 0;
			for (SelectableCounter item : counters) {
				Counter counter = item.getFacade().getCounter();
				int orderCount = counter.orderCount;
				// the order is not ascending anymore, so the whole order is saved
				if (orderCount <= last) {
					saveCounters();
					break;
				}
				last = counter.orderCount;
			}
		}
	}

	private void saveCounters() {
		// Collects the Counter objects in the current list order, which is the order left after
		// dragging, and passes the whole list to the service.
		ArrayList<Counter> list = new ArrayList<>(counters.size());
		for (SelectableCounter item : counters) {
			list.add(item.getFacade().getCounter());
		}
		countService.saveCounters(list);
	}

	private void loadCounters() {
		// Each call replaces the list and builds a new layout manager, adapter and
		// ItemTouchHelper. It is called from onServiceBound, onResume, onActivityResult and
		// refresh.
		this.counters = SelectableCounter.wrapAll(countService.getCounters());

		recyclerView.setHasFixedSize(true);

		int columnCount = getResources().getInteger(R.integer.counter_list_column_count);
		GridLayoutManager layout = new GridLayoutManager(this, columnCount);
		layout.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layout);

		adapter = new CounterListAdapter(counters);
		adapter.setListener(new CounterListCallbackAdapter(this));
		// Stable ids come from getItemId in the adapter, which returns the counter id.
		adapter.setHasStableIds(true);

		recyclerView.setAdapter(adapter);

		// The callback is told whether the grid has several columns; for example, a column count
		// of 2 passes true.
		SwipeDragCallback callback = new SwipeDragCallback(columnCount > 1, adapter);
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(recyclerView);

		updateEmptyMessage();
	}

	//
	// menu actions
	//

	private void confirmResetAll() {
		DialogFactory.resetAllDialog(this, new ResetAllClickListener(this)).show();
	}

	/**
	 * Updates the widgets first, then reloads the list, then shows the reset feedback on
	 * mainContent.
	 */
	final void refresh() {
		// reset the widgets, load the counters, give the user some feedback afterwards.
		countService.updateAllWidgets();
		loadCounters();
		SnackbarHelper.showResetFeedback(mainContent);
	}

	// helper

	private void updateEmptyMessage() {
		// Needs counters to be non-null, so it runs only after a load has assigned the list.
		listEmptyMessage.setVisibility(counters.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void openSettings() {
		startActivity(new Intent(this, AppSettingsActivity.class));
	}

	private void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
	}


	//
	// android/activity callbacks
	//

	@Override
	protected void onServiceBound() {
		// The options menu may have been created before the adapter existed, when
		// updateDeleteMenuItem could change nothing, so it is run again here.
		loadCounters();
		updateDeleteMenuItem(toolbar.getMenu());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one used to open the add-counter screen; only a RESULT_OK result
		// reloads the list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			loadCounters();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the intro view needs to be shown before we show the main screen
		IntroPreferences preferences = new IntroPreferences();
		int lastVersion = preferences.getLastShownVersion(this);
		// A stored version of 0 or below sends the user to the intro. In that case the layout is
		// never inflated and the bound views stay null, but the rating check below still runs.
		if (lastVersion <= 0) {
			// show the intro screen
			openIntro();
		} else {
			// show the counter list
			setContentView(R.layout.activity_counter_list);
			ButterKnife.bind(this);

			// The empty message stays hidden until loadCounters has decided whether the list is
			// empty.
			listEmptyMessage.setVisibility(View.GONE);

			setSupportActionBar(toolbar);
		}

		// check if we will show the rating prompt
		Intent intent = getIntent();
		// The rating prompt is created only for a launcher start, and the created object is not
		// kept.
		if (AppLinks.isLauncherStart(intent)) {
			new RatingPrompt(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_counter_list, menu);
		updateDeleteMenuItem(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.menu_delete_item:
				// With nothing selected, indexOf returns -1, so no dialog opens, but the menu item
				// still counts as handled.
				SelectableCounter counter = adapter.getSelectedItem();
				int index = counters.indexOf(counter);
				if (index > -1) {
					confirmDelete(index);
				}
				handled = true;
				break;
			case R.id.menu_reset_all:
				confirmResetAll();
				handled = true;
				break;
			case R.id.menu_settings:
				openSettings();
				handled = true;
				break;
			case R.id.menu_about:
				openAbout();
				handled = true;
				break;
		}
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause so the order left by dragging is still in counters when it is
		// checked.
		saveOrderIfChanged();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// we have been called without the service going through onServiceBound()
		if (countService != null) {
			loadCounters();
			updateDeleteMenuItem(toolbar.getMenu());
		}
	}


	//
	// onClick
	//
	@OnClick(R.id.btn_add)
	void openAddNewCounterView() {
		// The request code 1 used here is the one onActivityResult checks before reloading.
		Intent intent = CounterSettingsActivity.createIntent(this);
		startActivityForResult(intent, 1);
	}
}
