/*
 * Keeps home screen counter widgets in step with CountService. Widget callbacks for update, size
 * change and deletion are passed on to the service as intents through one cached PendingIntent.
 * Broadcasts arriving in onReceive are turned into a redrawn widget, the error layout, a
 * registration request or the reset dialog. Each redraw binds three taps: the open button starts
 * CounterActivity, the number sends an increase intent to the service, and the reset button
 * broadcasts back here. The static serviceIntent is shared within the process and has to exist
 * before any send.
 */
package de.melbebex.thingcounter.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.activity.CounterActivity;
import de.melbebex.thingcounter.activity.WidgetResetActivity;
import de.melbebex.thingcounter.intents.IntentFactory;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.service.CountService;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.ui.color.CompositeColor;

import java.util.Calendar;
import java.util.Locale;

public class CounterWidgetProvider extends AppWidgetProvider {

  private static final String TAG = CounterWidgetProvider.class.getSimpleName();

  /**
   * Shared by all instances in the process and created lazily. Each send fills the given intent's
   * action and extras into this base intent aimed at CountService.
   */
  private static PendingIntent serviceIntent;

  /**
   * Builds the PendingIntent at most once per process; FLAG_CANCEL_CURRENT drops any earlier
   * matching one before the new one is created.
   */
  private static void ensureServiceIntent(Context context) {

    if (serviceIntent == null) {
      serviceIntent = PendingIntent.getService(
          context,
          0,
          new Intent(context, CountService.class),
          PendingIntent.FLAG_CANCEL_CURRENT
      );
    }
  }

  private void sendUpdateRequest(Context context, int widgetId) {

    Intent updateIntent = IntentFactory.createUpdateRequestIntent(widgetId);

    try {
      ensureServiceIntent(context);
      serviceIntent.send(context, 0, updateIntent);

    } catch (PendingIntent.CanceledException e) {
      // A canceled PendingIntent is only logged; the widget keeps whatever it last showed.
      Logger.logInfo(TAG, "exception while sending intent to service");
    }
  }

  @SuppressWarnings("SuspiciousNameCombination")
  private void updateWidget(
      final Context context,
      int appWidgetId,
      final CounterConfiguration counterConfiguration
  ) {

    Logger.logWarning(TAG, "update widget called " + appWidgetId);

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_widget);

    final Resources resources = context.getResources();
    final DisplayMetrics metrics = resources.getDisplayMetrics();
    final float scale = metrics.density;
    int width;
    int height;

    // The options give the widget's maximum size in dp, which is multiplied by density to get
    // pixels; 250 dp at density 2 gives 500 px. Older platforms lack these options, so a fixed
    // 220x80 dp size is assumed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
      width = (int) (appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) * scale);
      height = (int) (appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) * scale);
    } else {
      // very little clue about what size is displayed
      width = (int) (220 * scale);
      height = (int) (80 * scale);
    }

    float scalingFactor = Math.min(width / 806f, height / 379f);

    // set appearance
    views.setTextViewText(R.id.counter_widget_label, counterConfiguration.getName());

    // open counter activity on click
    Intent openCounterIntent = new Intent(context, CounterActivity.class);
    openCounterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    openCounterIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    // The widget id is the request code, so each widget gets its own PendingIntent. With flag 0 a
    // matching PendingIntent is reused as is, and extras alone do not make two intents differ.
    PendingIntent openCounterPendingIntent = PendingIntent.getActivity(context, appWidgetId, openCounterIntent, 0);

    views.setOnClickPendingIntent(R.id.counter_widget_open_button, openCounterPendingIntent);

    openCounterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

    Intent actionIntent = new Intent(context, CounterWidgetProvider.class);
    actionIntent.putExtra("EXTRA_WIDGET_ID", appWidgetId);
    // The current time makes the action unique, so each redraw gets a fresh broadcast
    // PendingIntent even though the request code is always 0; onReceive matches it by prefix.
    actionIntent.setAction("de.example.thingcounter.action.SHOW_RESET_DIALOG" + System.currentTimeMillis());

    PendingIntent resetDialogPendingIntent = PendingIntent
        .getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    views.setOnClickPendingIntent(
        R.id.counter_widget_reset_button,
        resetDialogPendingIntent
    );

    // set background
    ColorPalette.getAll(context);
    // A colour not found in the palette falls back to grey.
    CompositeColor color = ColorPalette.findByValue(counterConfiguration.getColor());

    if (color == null) {
      color = ColorPalette.getGrey(context);
    }

    String colorName = "widget_background_" + color.getColor().getName();

    // The drawable is looked up by a name built from the colour's name; getIdentifier returns 0
    // when no such drawable exists.
    int drawableId = resources.getIdentifier(colorName, "drawable", context.getPackageName());
    views.setInt(R.id.widget_container, "setBackgroundResource", drawableId);

    // set listener for counting
    String counterValue = String.valueOf(counterConfiguration.getValue());
    // The text size set below is the smaller of height/1.5 and width per character, both divided
    // by density. For 440x160 px at density 2 and value 123, that is min(53.3, 73.3) = 53.3.
    views.setTextViewText(R.id.counter_display, counterValue);
    views.setOnClickPendingIntent(
        R.id.counter_display,
        PendingIntent
            .getService(context, appWidgetId, IntentFactory.createIncreaseIntent(appWidgetId).setClass(context, CountService.class), 0)
    );

    // set text size depending on available space on screen
    views.setFloat(
        R.id.counter_display, "setTextSize",
        Math.min(height / 1.5f / scale, width / counterValue.length() / scale)
    );

    // Nothing reaches the home screen until this call; the setters above only record actions in
    // the RemoteViews.
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }

  /**
   * Stops the service only if serviceIntent was created in this process.
   */
  private static void stopCountService(Context context) {

    if (serviceIntent != null) {
      context.stopService(new Intent(context, CountService.class));
    }
  }

  /**
   * Shows a default error widget. Can be clicked to open the widget configuration in error mode.
   *
   * @param context  Android context.
   * @param widgetId Id of the widget.
   */
  private void showErrorWidget(Context context, int widgetId) {

    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.counter_widget_error);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    // Tapping the error layout reopens the configuration activity in error mode.
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for this widget id.
    Intent intent = WidgetConfigurationActivity.createErrorIntent(context, widgetId);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    PendingIntent errorViewIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    views.setOnClickPendingIntent(R.id.counter_widget_error_container, errorViewIntent);

    appWidgetManager.updateAppWidget(widgetId, views);
  }


  /**
   * Uses serviceIntent without creating it, so ensureServiceIntent must run first, as onReceive
   * does before calling this.
   */
  private static void sendRegistration(Context context, int widgetId, CounterConfiguration counterConfiguration) {
    Intent registrationIntent = IntentFactory.createRegisterWidgetIntent(widgetId, counterConfiguration);

    try {
      serviceIntent.send(context, 0, registrationIntent);

    } catch (PendingIntent.CanceledException e) {
      Logger.logInfo(TAG, "exception while sending widget registration intent to service");
    }
  }

  private void openResetDialog(Context context, int widgetId) {

    Intent resetDialogIntent = WidgetResetActivity.createIntent(context, widgetId);
    // Started from a receiver context, which needs a new task; NO_HISTORY keeps the dialog out of
    // the back stack once the user leaves it.
    resetDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    resetDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

    context.startActivity(resetDialogIntent);
  }

  private void sendDeleteRequest(Context context, int widgetId) {

    Intent deleteIntent = IntentFactory.createDeleteWidgetIntent(widgetId);

    try {
      ensureServiceIntent(context);
      serviceIntent.send(context, 0, deleteIntent);
    } catch (PendingIntent.CanceledException e) {
      Logger.logInfo(TAG, "exception while sending widget delete intent to service");
    }
  }


  @Override
  public void onAppWidgetOptionsChanged(
      Context context,
      AppWidgetManager appWidgetManager,
      int appWidgetId,
      Bundle newOptions
  ) {

    Logger.logWarning(TAG, "**** ON APP WIDGET OPTIONS CHANGED ****");
    Logger.logWarning(TAG, "APP WIDGET ID = " + appWidgetId);

    // A size change only triggers an update request; updateWidget reads the new size from the
    // options again.
    sendUpdateRequest(context, appWidgetId);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {

    for (int appWidgetId : appWidgetIds) {
      sendDeleteRequest(context, appWidgetId);
    }
  }

  @Override
  public void onDisabled(Context context) {

    // Runs when the last widget instance is removed.
    stopCountService(context);
  }

  @Override
  public void onEnabled(Context context) {
    ensureServiceIntent(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    String action = intent.getAction();
    Logger.logWarning(TAG, "**** onReceive called, action = " + action);

    Bundle extras = intent.getExtras();
    // Only intents carrying EXTRA_WIDGET_ID get the custom handling. Standard widget broadcasts
    // still reach onUpdate and the other callbacks through super.onReceive below.
    if (extras != null && extras.containsKey("EXTRA_WIDGET_ID")) {

      int widgetId = extras.getInt("EXTRA_WIDGET_ID");
      Logger.logWarning(TAG, "widget id " + widgetId);

      CounterConfiguration counterConfiguration;

      switch (action) {
        case "de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE":
          // Without a configuration, the widget keeps its current look.
          counterConfiguration = extras.getParcelable("EXTRA_COUNTER_CONFIGURATION");
          if (counterConfiguration != null) {
            updateWidget(context, widgetId, counterConfiguration);
          }
          break;

        case "de.melbebex.thingcounter.action.ACTION_COUNTER_DELETED":
        // A deleted counter and a failed update both show the error layout.
        case "de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE_ERROR":
          showErrorWidget(context, widgetId);
          break;

        case "de.melbebex.thingcounter.action.ACTION_WIDGET_CONFIGURATION":
          counterConfiguration = extras.getParcelable("EXTRA_COUNTER_CONFIGURATION");
          if (counterConfiguration != null) {
            ensureServiceIntent(context);
            // Stamps the current time as the setup time before the configuration is registered
            // with the service.
            counterConfiguration.setSetupTime(Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
            sendRegistration(context, widgetId, counterConfiguration);
          }
          break;

        default:
          // Matches the timestamped reset action built in updateWidget.
          if (action.startsWith("de.example.thingcounter.action.SHOW_RESET_DIALOG")) {
            openResetDialog(context, widgetId);
          }
          break;
      }
    }

    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

    ensureServiceIntent(context);

    for (int widgetId : appWidgetIds) {
      Logger.logWarning(TAG, "onUpdate called for widgetId " + widgetId);

      // This only requests data; the widget is redrawn when an ACTION_COUNTER_UPDATE broadcast
      // with a configuration reaches onReceive.
      sendUpdateRequest(context, widgetId);
    }
  }
}
