/*
 * Lets the user configure a newly placed counter widget. It hosts a CounterSettingsFragment and
 * animates the toolbar to whatever colour the fragment reports through onValueChanged. Saving,
 * from either the menu item or the button, validates the fragment's input. On success it returns
 * RESULT_OK with the widget id, broadcasts the resulting configuration and closes. The result
 * starts as RESULT_CANCELED, so leaving without saving reports a cancelled setup to the widget
 * host.
 */
package de.melbebex.thingcounter.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.fragments.CounterSettingsFragment;
import de.melbebex.thingcounter.intents.IntentFactory;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.input.ValidationResult;
import de.melbebex.thingcounter.ui.ValueListener;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.g.ColorAnimator;
import de.melbebex.thingcounter.g.KeyboardUtils;

public class WidgetConfigurationActivity extends AppCompatActivity implements ValueListener {

  private static final String TAG = WidgetConfigurationActivity.class.getSimpleName();

  /**
   * Builds the intent showErrorWidget uses; onCreate reads back the widget id and the error flag.
   */
  public static Intent createErrorIntent(Context context, int widgetId) {

    Intent intent = new Intent(context, WidgetConfigurationActivity.class);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    intent.putExtra("keyIsErrorFlag", true);

    return intent;
  }

  @Bind(R.id.toolbar)
  FrameLayout toolbar;

  /**
   * Kept so setToolbarColor can animate from the old colour and onSaveInstanceState can carry it
   * across recreation.
   */
  private int toolbarColor;

  /**
   * Stays 0 when the launch intent has no extras; INVALID_APPWIDGET_ID is also 0, so the check in
   * onCreate catches that case too.
   */
  private int widgetId;

  @SuppressWarnings("unused")
  private boolean isErrorMode;

  private void setToolbarColor(int color) {
    int oldColor = toolbarColor;

    toolbarColor = color;
    ColorAnimator.animateBackground(toolbar, oldColor, color);
  }

  private void saveConfiguration() {
    Logger.logWarning(TAG, "saving configuration for widget with id " + widgetId);

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

    // If the container holds no CounterSettingsFragment, saving does nothing.
    if (fragment instanceof CounterSettingsFragment) {
      ValidationResult validationResult = ((CounterSettingsFragment) fragment).validateInput();

      // A null result means the input did not validate; the activity stays open and the result
      // stays RESULT_CANCELED.
      if (validationResult != null) {
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Set before finish so the host receives RESULT_OK for this widget id.
        setResult(RESULT_OK, resultValue);

        sendBroadcast(
            IntentFactory.createWidgetConfigurationIntent(
                this,
                widgetId,
                validationResult.getCounterConfiguration()
            )
        );

        finish();

      } else {
        Logger.logWarning(TAG, "error on saving counter");
      }
    }
  }

  @Override
  public void onValueChanged(int color) {
    setToolbarColor(color);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The default result, in case the user backs out before saving.
    setResult(RESULT_CANCELED);
    setContentView(R.layout.activity_counter_setup);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      isErrorMode = extras.getBoolean("keyIsErrorFlag", false);
    }

    // finish only schedules closing; the rest of onCreate still runs.
    if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      // the activity was not called via a widget configuration => finish it.
      finish();
    }

    // On a first start the fragment is added and the toolbar starts grey. On recreation the
    // fragment manager restores the fragment itself, so only the colour is read back.
    if (savedInstanceState == null) {
      Fragment configurationFragment = CounterSettingsFragment.newInstance();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_container, configurationFragment)
          .commit();

      toolbarColor = ColorPalette.getGrey(this).getValue();
      toolbar.setBackgroundColor(toolbarColor);
    } else {
      toolbarColor = savedInstanceState.getInt("keyToolbarBackgroundColor");
      toolbar.setBackgroundColor(toolbarColor);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_counter_settings, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {

    boolean handled = false;
    switch (menuItem.getItemId()) {
      case R.id.menu_save:
        saveConfiguration();
        handled = true;
        break;
    }

    // Items not handled here go to the default handling.
    return handled || super.onOptionsItemSelected(menuItem);
  }

  @OnClick(R.id.save_button)
  @SuppressWarnings("unused")
  void onSaveButtonClick() {
    saveConfiguration();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back in onCreate under the same key.
    outState.putInt("keyToolbarBackgroundColor", toolbarColor);
  }
}
