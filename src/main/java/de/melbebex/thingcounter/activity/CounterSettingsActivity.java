package de.melbebex.thingcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.fragments.CounterSettingsFragment;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.model.input.ValidationResult;
import de.melbebex.thingcounter.ui.ValueListener;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.g.ColorAnimator;
import de.melbebex.thingcounter.g.KeyboardUtils;

/**
 * Show the settings for one counter.
 */
public class CounterSettingsActivity extends ServiceBoundActivity
		implements
		ValueListener {

	@Bind(R.id.toolbar)
	FrameLayout toolbar;

	/**
	 * True when an existing counter was loaded from the intent id. False means a new counter is
	 * built on save.
	 */
	private boolean editing;
	private int counterId;
	private int toolbarColor;

	private static final String TAG = CounterSettingsActivity.class.getSimpleName();


	//
	// intents
	//

	/**
	 * creates an intent for adding a new counter to the application.
	 *
	 * @param context the context to be used
	 * @return the created intent
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CounterSettingsActivity.class);
	}

	/**
	 * creates an intent for editing an existing counter.
	 *
	 * @param context   the context to be used
	 * @param counterId the id of the counter to be edited
	 * @return the created intent
	 */
	public static Intent createEditIntent(Context context, int counterId) {
		Intent intent = new Intent(context, CounterSettingsActivity.class);
		intent.putExtra("keyCounterId", counterId);
		return intent;
	}


	private void saveCounter(final CounterConfiguration configuration) {
		if (editing) {
			// counterItem has been edited
			countService.updateCounter(counterId, configuration);
		} else {
			// counterItem::null -> a new counterItem has been created
			CounterFacade counter = countService.createCounter(configuration);
			// After a build, counterId holds the new counter's id.
			counterId = counter.getId();
		}
	}

	private void setToolbarColor(int color) {
		// The previous color is read before being overwritten, so the animation runs from the old
		// color to the new one.
		int oldColor = toolbarColor;
		toolbarColor = color;
		ColorAnimator.animateBackground(toolbar, oldColor, color);
	}

	// load data

	private CounterFacade loadCounter() {
		CounterFacade counter = null;
		// A missing or negative id leaves the result null, which onCreate treats as adding a new
		// counter.
		counterId = getCounterId();
		if (counterId >= 0) {
			CounterManager manager = new CounterManager(this);
			counter = manager.getCounterFacade(counterId);
		} else {
			Logger.logDebug(TAG, "no counter id specified in intent!");
		}
		return counter;
	}

	// helper

	private int getCounterId() {
		return getIntent().getIntExtra("keyCounterId", -1);
	}

	//
	// save settings
	//

	private void saveSettings() {
		//
		// save the entered counterItem configuration
		//
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment instanceof CounterSettingsFragment) {

			ValidationResult validationResult = ((CounterSettingsFragment) fragment)
					.validateInput();
			// A null result means the input failed validation. Nothing is saved, and the screen
			// stays open.
			if (validationResult != null) {
				//
				// hide the keyboard on activity finish
				//
				View view = getWindow().getDecorView();
				// The keyboard is hidden before finishing so it does not stay up over the previous
				// screen.
				KeyboardUtils.hideKeyboard(this, view);

				//
				// build a new counterItem configuration and persist it
				//
				saveCounter(validationResult.getCounterConfiguration());

				//
				// close this activity
				//
				closeActivity();
			} else {
				// configuration of counterItem was not valid
				Logger.logWarning(TAG, "error on saving counter");
			}
		}
	}


	//
	// navigation
	//

	private void closeActivity() {
		this.finish();
	}


	//
	// ValueListener
	//

	@Override
	public void onValueChanged(int value) {
		// Values from the settings fragment are used as colors and animate the toolbar.
		setToolbarColor(value);
	}


	//
	// android callbacks
	//

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init UI
		setContentView(R.layout.activity_counter_setup);
		ButterKnife.bind(this);

		CounterFacade counter = loadCounter();
		editing = counter != null;

		// intent fragment

		if (savedInstanceState == null) {
			// The fragment is added only on first creation. After recreation the fragment manager
			// restores it, and only the toolbar color comes from the saved state.
			final Fragment settingsFragment;
			// counterItem has been specified -> try to load it
			if (editing) {
				CounterConfiguration counterConfiguration = CounterConfiguration.getConfiguration
						(counter);
				settingsFragment = CounterSettingsFragment
						.createWithConfiguration(counterConfiguration);
				toolbarColor = counter.getColor();
			} else {
				settingsFragment = CounterSettingsFragment.newInstance();
				// A new counter starts with the palette's grey.
				toolbarColor = ColorPalette.getGrey(this).getValue();
			}
			toolbar.setBackgroundColor(toolbarColor);
			// load it
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, settingsFragment)
					.commit();
		} else {
			// The key must match the one written in onSaveInstanceState.
			toolbarColor = savedInstanceState.getInt("keyToolbarBackgroundColor");
			toolbar.setBackgroundColor(toolbarColor);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_counter_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				closeActivity();
				handled = true;
				break;
			case R.id.menu_save:
				saveSettings();
				handled = true;
				break;
		}
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	//
	// on click actions
	//

	/**
	 * if the save button was clicked the validation results are checked and if valid the
	 * configuration is saved for the counter and the activity is closed.
	 */
	@OnClick(R.id.save_button)
	void onSaveButtonClick() {
		saveSettings();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the current toolbar color, including one picked before recreation, for onCreate to
		// restore.
		outState.putInt("keyToolbarBackgroundColor", toolbarColor);
	}
}
