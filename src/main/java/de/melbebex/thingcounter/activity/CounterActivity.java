/*
 * Shows one counter and lets the user change it by tapping the screen, with the volume keys or
 * from the menu. It also shows the counter's start time and an elapsed time refreshed every
 * second. Launch extras become LaunchArgs holding a counter id or a widget id. Once the service is
 * bound, loadCounterFromArgs asks countService to refresh that counter or widget. loadCounter
 * reads the counter through CounterManager, colors the card, starts the timer and fills the views.
 * Every change goes through countService, and the returned value is written into the cached
 * CounterFacade. The update receiver and the timer are stopped in onPause and started again in
 * onResume.
 */
package de.melbebex.thingcounter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.ThingCounterApplication;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.g.AppLinks;
import de.melbebex.thingcounter.g.TimeFormatter;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.AppPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.DialogFactory;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Timer;

/**
 * Main activity for displaying and controlling a counter.
 */
public class CounterActivity extends ServiceBoundActivity {

    static final String TAG = CounterActivity.class.getSimpleName();
    /**
     * Uses the default locale at the time the activity is created, with short styles for both date
     * and time.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

    /**
     * These four unit labels are loaded from resources in onCreate and passed to TimeFormatter for
     * the elapsed-time text.
     */
    private String daysLabel;
    private String hoursLabel;
    private String minutesLabel;
    private String secondsLabel;
    /**
     * Read once in onCreate. onCreate uses its stayAwake flag, and dispatchKeyEvent checks
     * useVolumeKeys on every key event.
     */
    private AppPreferences preferences;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.start_time)
    TextView startTime;

    @Bind(R.id.elapsed_time)
    TextView elapsedTime;

    @Bind(R.id.counter_card_view)
    CardView cardView;

    @Bind(R.id.counter_display)
    TextView counterDisplay;

    /**
     * Stays null when the launch intent carried neither extra. It is replaced only when a new
     * intent carries one of them.
     */
    LaunchArgs launchArgs;
    private BroadcastReceiver counterUpdateReceiver;
    private IntentFilter intentFilter;
    /**
     * Tracks registration so that repeated register and unregister calls do nothing, since
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean receiverRegistered;

    private CounterFacade counter;
    Handler handler = new TimeTickHandler(this);
    /**
     * Null until startTimer first runs. stopTimer cancels the timer but keeps the reference, so a
     * non-null value does not mean a timer is running.
     */
    private Timer updateTimer;

    /*
     * BroadcastReceiver for receiving updates from the service
     */

    private void initReceiver() {
        counterUpdateReceiver = new CounterUpdateReceiver(this);
    }

    /**
     * The widget key is checked second, so an intent carrying both keys ends with counterId -1 and
     * the widget id. An intent with neither key leaves the previous launchArgs in place.
     */
    private void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("keyCounterId")) {
                launchArgs = new LaunchArgs(this, extras.getInt("keyCounterId"), -1);
            }
            if (extras.containsKey("appWidgetId")) {
                launchArgs = new LaunchArgs(this, -1, extras.getInt("appWidgetId"));
            }
        }
    }

    /**
     * The action must match the one IntentFactory.createCounterUpdateIntent sets, or this screen
     * receives no updates from the service.
     */
    private void registerUpdateReceiver() {
        if (!receiverRegistered) {
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE");
            }
            registerReceiver(counterUpdateReceiver, intentFilter);
            receiverRegistered = true;
        }

    }

    private void unregisterUpdateReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(counterUpdateReceiver);
            receiverRegistered = false;
        }
    }

    /*
     * Launch intent
     */

    public static Intent createIntent(Context context, int counterId) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, CounterActivity.class);
            intent.putExtra("keyCounterId", counterId);
        }
        return intent;
    }

    /*
     * Service binding
     */

    @Override
    protected void onServiceBound() {
        // Requests are made only here because loadCounterFromArgs calls countService, which is
        // available once the service is bound.
        loadCounterFromArgs();
    }

    private void bindCounterId(int counterId) {
        countService.refreshCounter(counterId);
    }

    private void bindWidgetId(int widgetId) {
        countService.requestWidgetUpdate(widgetId);
    }

    /*
     * Counter operations
     */

    private void increaseCounter() {
        // The service returns the counter's new value. The cache and the display change only when
        // that value differs from the cached one. For example, cached 5 and returned 6 shows 6,
        // while a returned 5 changes nothing.
        if (counter != null) {
            int newValue = countService.increaseCounter(counter.getId());
            if (newValue != counter.getValue()) {
                setDisplayValue(newValue);
            }
        } else {
            Logger.logInfo(TAG, "running counter is null!");
        }
    }

    private void setDisplayValue(int newValue) {
        // Writes into the facade's instance so that later getValue calls, and the display text
        // built from them, show the new value.
        counter.getInstance().value = newValue;
        counterDisplay.setText(String.valueOf(counter.getValue()));
    }

    private void decreaseCounter() {
        // Works the same way as increaseCounter; the undo menu item and the volume-down key both
        // come here.
        if (counter != null) {
            int newValue = countService.decreaseCounter(counter.getId());
            if (newValue != counter.getValue()) {
                setDisplayValue(newValue);
            }
        } else {
            Logger.logInfo(TAG, "running counter is null!");
        }
    }

    /*
     * data loading
     */

    final void loadCounter() {
        // Requires launchArgs to be set. A non-negative counterId selects loading by id; otherwise
        // widgetId is used.
        if (launchArgs.counterId > -1) {
            loadCounterById(launchArgs.counterId);
        } else {
            loadCounterByWidgetId(launchArgs.widgetId);
        }
        // When no counter matches the id or widget, nothing is colored or timed, and refreshViews
        // also does nothing.
        if (counter != null) {
            Logger.logWarning(TAG, "loaded counter value = " + counter.getValue());
            cardView.setCardBackgroundColor(counter.getColor());
            // A counter that has been loaded again does not restart the timer while a timer object
            // exists. onResume starts the timer again after a pause.
            if (updateTimer == null) {
                startTimer();
            }
        }

        refreshViews();
    }

    private void loadCounterByWidgetId(int widgetId) {
        // A new CounterManager is created for each lookup; each of the two loaders does the same.
        CounterManager manager = new CounterManager(this);
        counter = manager.getCounterFacadeByWidget(widgetId);
    }

    private void loadCounterById(int counterId) {
        CounterManager manager = new CounterManager(this);
        counter = manager.getCounterFacade(counterId);
    }

    private void loadCounterFromArgs() {
        if (launchArgs != null) {
            // The counter id takes precedence over the widget id. When both are negative, nothing
            // is requested.
            if (launchArgs.counterId >= 0) {
                bindCounterId(launchArgs.counterId);
            } else if (launchArgs.widgetId >= 0) {
                bindWidgetId(launchArgs.widgetId);
            }
        }

        // counter is set only by loadCounter and resetCounter, so on a first bind no timer starts
        // here.
        if (counter != null) {
            startTimer();
        }
    }

    private void startTimer() {
        // Cancelling first ensures two timers never update the screen at once. The task runs
        // immediately and then every 1000 ms.
        stopTimer();
        updateTimer = new Timer();
        updateTimer.scheduleAtFixedRate(new UpdateTimerTask(this), 0, 1000);
    }

    private void stopTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
    }

    void updateElapsedTime(long now) {
        // Needs a non-null counter. It formats the span from the counter's start time to now using
        // the short unit labels.
        elapsedTime.setText(TimeFormatter.formatDuration(
                counter.getStartTime(), now, daysLabel, hoursLabel, minutesLabel, secondsLabel));
    }

    /*
     * user interface updates
     */

    private void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is empty when there is no counter or the counter has no name.
            if (counter != null && counter.getName() != null) {
                actionBar.setTitle(counter.getName());
            } else {
                actionBar.setTitle("");
            }
        }
    }

    private void updateStartTime() {
        if (counter != null) {
            startTime.setText(dateFormat.format(counter.getStartTime()));
        }
    }

    private void updateDisplay() {
        // Does not check counter itself; refreshViews checks it before calling this.
        counterDisplay.setText(String.valueOf(counter.getValue()));
    }

    private void refreshViews() {
        if (counter != null) {
            updateStartTime();
            updateTitle();
            updateDisplay();
        }
    }

    /*
     * activity life cycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before setSupportActionBar, because toolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        preferences = ((ThingCounterApplication) getApplication()).getAppPreferences();

        daysLabel = getResources().getString(R.string.short_days);
        hoursLabel = getResources().getString(R.string.short_hours);
        minutesLabel = getResources().getString(R.string.short_minutes);
        secondsLabel = getResources().getString(R.string.short_seconds);

        // The intent is read here, but no data is loaded until the service is bound; the receiver
        // must exist before registerUpdateReceiver passes it to registerReceiver.
        readIntentExtras(getIntent());
        initReceiver();
        registerUpdateReceiver();

        // Volume keys that are not used for counting change the media volume rather than the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (preferences.stayAwake) {
            AppLinks.keepScreenOn(getWindow());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces launchArgs only if it has an id extra, and then the service is
        // asked to refresh again. Registering again does nothing if the receiver is already
        // registered.
        readIntentExtras(intent);
        registerUpdateReceiver();
        loadCounterFromArgs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (updateTimer != null) {
            stopTimer();
        }
        // While the screen is paused, no broadcasts reach it; onResume registers the receiver
        // again.
        unregisterUpdateReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer restarts only if a counter has been loaded.
        if (counter != null) {
            startTimer();
        }
        registerUpdateReceiver();
        updateStartTime();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When volume counting is on, both down and up events of the volume keys are consumed, so
        // the system volume stays the same. The counter changes only on up, so one press, even a
        // held one with repeated down events, counts one step.
        if (!preferences.useVolumeKeys) {
            return super.dispatchKeyEvent(event);
        }
        int action = event.getAction();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    increaseCounter();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    decreaseCounter();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_counter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown items leave result false and fall through to super.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                openCounterList();
                result = true;
                break;
            case R.id.menu_undo:
                decreaseCounter();
                result = true;
                break;
            case R.id.menu_reset:
                showResetDialog();
                result = true;
                break;
            case R.id.menu_edit:
                openEditor();
                result = true;
                break;
            case R.id.menu_statistics:
                openDetails();
                result = true;
                break;
            case R.id.menu_delete:
                showDeleteDialog();
                result = true;
                break;
        }
        return result || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back acts like up and goes to the parent activity instead of just finishing this one.
        navigateUp();
    }

    private void navigateUp() {
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Open the list of counters.
     */
    private void openCounterList() {
        Intent upIntent = CounterListActivity.createIntent(this);
        // Clearing the task starts the counter list in a fresh task, which removes this screen
        // from the back stack.
        upIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(upIntent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger going down counts, so a single tap adds exactly one, however the
        // finger then moves. The activity sees only touches that no view handled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            increaseCounter();
        }
        return super.onTouchEvent(event);
    }

    /*
     * Action handling
     */

    /**
     * Reset the counter.
     */
    private void showResetDialog() {
        ResetCounterClickListener reset = new ResetCounterClickListener(this);
        // Needs a loaded counter; the dialog shows that counter's reset value.
        DialogFactory.resetDialog(this, counter.getCounter().resetValue, reset, null, null).show();
    }

    /**
     * Open the editor for the current counter.
     */
    private void openEditor() {
        startActivity(CounterSettingsActivity.createEditIntent(this, counter.getId()));
    }

    /**
     * Open the details page of the counter.
     */
    private void openDetails() {
        startActivity(CounterDetailsActivity.createIntent(this, counter.getId()));
    }

    final void resetCounter() {
        // The service returns a new facade for the reset counter, which replaces the cached one
        // before the views are redrawn.
        counter = countService.resetCounter(counter.getId());
        refreshViews();
    }

    /**
     * Delete the current counter.
     */
    private void showDeleteDialog() {
        DeleteCounterClickListener delete = new DeleteCounterClickListener(this);
        DialogFactory.deleteDialog(this, delete, null, null).show();
    }

    final void deleteCounter() {
        // Leaves the screen right after the delete.
        countService.deleteCounter(counter.getId());
        navigateUp();
    }
}
