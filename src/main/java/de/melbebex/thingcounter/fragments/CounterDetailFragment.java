/*
 * Shows one counter's details: name, value, colour label, reset value and setup date, plus last
 * change and last reset with the number of resets when these exist. onCreate reads the counter id
 * from the arguments and loads the counter and its instance count. onCreateView binds the views
 * and fills them. Between onResume and onPause, a Timer runs a CounterDetailRefreshTask once a
 * second, and the package-visible update*Time methods rewrite the elapsed-time texts for a given
 * current time. Without a valid id, counter stays null and nothing is filled or refreshed.
 */
package de.melbebex.thingcounter.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.ui.color.CompositeColor;
import de.melbebex.thingcounter.g.TimeFormatter;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CounterDetailFragment extends Fragment {

    /**
     * Short date and time in the default locale, fixed when the fragment is created.
     */
    private final DateFormat dateFormat
            = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    private Timer refreshTimer;
    private CounterFacade counter;
    /**
     * Read once at load; the screen treats every instance beyond the first as one reset.
     */
    private long instanceCount;
    /**
     * Localised unit labels for elapsed times, loaded in onCreate before any update method can use
     * them.
     */
    private String daysUnit;
    private String hoursUnit;
    private String minutesUnit;
    private String secondsUnit;

    @Bind(R.id.counter_details_name)
    TextView name;
    @Bind(R.id.counter_details_value)
    TextView value;
    @Bind(R.id.counter_details_color)
    TextView color;
    @Bind(R.id.counter_details_reset_value)
    TextView resetValue;
    @Bind(R.id.counter_details_label_last_value_change)
    TextView lastChangeLabel;
    @Bind(R.id.counter_details_last_value_change)
    TextView lastChange;
    @Bind(R.id.counter_details_last_value_change_time)
    TextView lastChangeTime;
    @Bind(R.id.counter_details_label_last_reset)
    TextView lastResetLabel;
    @Bind(R.id.counter_details_last_reset)
    TextView lastReset;
    @Bind(R.id.counter_details_last_reset_time)
    TextView lastResetTime;
    @Bind(R.id.counter_details_label_number_of_resets)
    TextView numberOfResetsLabel;
    @Bind(R.id.counter_details_number_of_resets)
    TextView numberOfResets;
    @Bind(R.id.counter_details_setup)
    TextView setup;
    @Bind(R.id.counter_details_setup_time)
    TextView setupTime;

    /**
     * Created once with the fragment, unlike the timer, which is rebuilt on each resume.
     */
    Handler refreshHandler = new CounterDetailUpdateHandler(this);

    private void startRefreshing() {
        refreshTimer = new Timer();
        TimerTask timerTask = new CounterDetailRefreshTask(this);
        // Fires immediately and then every 1000 ms; the task runs on the Timer's own background
        // thread, not the UI thread.
        refreshTimer.scheduleAtFixedRate(timerTask, 0, 1000L);
    }

    private void stopRefreshing() {
        // A cancelled Timer cannot be scheduled again, which is why startRefreshing creates a new
        // one each time.
        refreshTimer.cancel();
    }

    private void updateViews() {
        Resources resources = getResources();
        name.setText(counter.getName());
        value.setText(String.valueOf(counter.getValue()));
        ColorPalette.getAll(getActivity());
        CompositeColor compositeColor = ColorPalette.findByValue(counter.getColor());
        color.setText(resources.getString(compositeColor.getColor().getLabelResId()));
        resetValue.setText(String.valueOf(counter.getCounter().resetValue));
        setup.setText(dateFormat.format(counter.getCounter().setupTime));

        // Hides the label, date and elapsed time together when no value change was recorded.
        if (!hasLastValueChange()) {
            lastChange.setVisibility(View.GONE);
            lastChangeTime.setVisibility(View.GONE);
            lastChangeLabel.setVisibility(View.GONE);
        } else {
            lastChange.setText(dateFormat.format(counter.getInstance().lastValueChangeTime));
        }

        if (!hasResets()) {
            lastResetLabel.setVisibility(View.GONE);
            lastReset.setVisibility(View.GONE);
            lastResetTime.setVisibility(View.GONE);
            numberOfResets.setVisibility(View.GONE);
            numberOfResetsLabel.setVisibility(View.GONE);
        } else {
            lastReset.setText(dateFormat.format(counter.getStartTime()));
            // For example, 3 stored instances give 2 resets; hasResets requires more than one
            // instance.
            numberOfResets.setText(String.valueOf(instanceCount - 1));
        }
    }

    void updateLastChangeTime(long currentTime) {
        // Shows the elapsed time from the last value change to currentTime, using the unit labels
        // loaded in onCreate.
        lastChangeTime.setText(TimeFormatter.formatDuration(counter.getInstance().lastValueChangeTime,
                currentTime, daysUnit, hoursUnit, minutesUnit, secondsUnit));
    }

    /**
     * The id goes into the arguments so onCreate can read it back, including when the fragment is
     * recreated.
     */
    public static final CounterDetailFragment newInstance(int counterId) {
        CounterDetailFragment f = new CounterDetailFragment();
        Bundle args = new Bundle();
        args.putInt("keyCounterId", counterId);
        f.setArguments(args);
        return f;
    }

    void updateLastResetTime(long currentTime) {
        lastResetTime.setText(
                TimeFormatter.formatDuration(counter.getStartTime(), currentTime,
                        daysUnit, hoursUnit, minutesUnit, secondsUnit));
    }

    final boolean hasLastValueChange() {
        // A stored time of 0 or less counts as no change ever made.
        return counter.getInstance().lastValueChangeTime > 0;
    }

    private void loadCounter(int counterId) {
        // The facade and instance count are loaded once and are not reloaded while the screen
        // stays open.
        CounterManager counterManager = new CounterManager(getActivity());
        counter = counterManager.getCounterFacade(counterId);
        instanceCount = counterManager.countInstances(counterId);
    }

    void updateSetupTime(long currentTime) {
        setupTime.setText(
                TimeFormatter.formatDuration(counter.getCounter().setupTime, currentTime,
                        daysUnit, hoursUnit, minutesUnit, secondsUnit));
    }

    private boolean hasResets() {
        return instanceCount > 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_counter_details, container, false);
        ButterKnife.bind(this, view);
        // onCreate runs first, so counter is already loaded whenever a valid id was given.
        if (counter != null) {
            updateViews();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daysUnit = getResources().getString(R.string.short_days);
        hoursUnit = getResources().getString(R.string.short_hours);
        minutesUnit = getResources().getString(R.string.short_minutes);
        secondsUnit = getResources().getString(R.string.short_seconds);

        Bundle args = getArguments();
        if (args != null) {
            // -1 is the default when the key is missing; an id of -1 or below skips loading.
            int counterId = args.getInt("keyCounterId", -1);
            if (counterId > -1) {
                loadCounter(counterId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (counter != null) {
            startRefreshing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer exists only if counter was loaded at resume, so it may still be null here.
        if (refreshTimer != null) {
            stopRefreshing();
        }
    }
}
