/*
 * Shows one counter instance in a title-less dialog: current or last value, start, minimum and
 * maximum values, last change time, start and end times, and total run time, on a background in
 * the counter's color. onCreate looks up a facade for the instance id passed in the arguments, and
 * onCreateView fills the views only if one was found. While the fragment is resumed and the
 * instance has no end time, a Timer schedules a refresh task every second. updateTotalTime
 * recomputes the duration text from the facade's start and end times. onPause cancels the timer.
 */
package de.melbebex.thingcounter.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.ui.color.CompositeColor;
import de.melbebex.thingcounter.g.TimeFormatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class CounterInstanceDetailFragment extends DialogFragment {

    @Bind(R.id.content)
    View content;
    @Bind(R.id.value_label)
    TextView valueLabel;
    @Bind(R.id.value)
    TextView value;
    @Bind(R.id.start_value)
    TextView startValue;
    @Bind(R.id.min_value)
    TextView minValue;
    @Bind(R.id.max_value)
    TextView maxValue;
    @Bind(R.id.last_value_change)
    TextView lastValueChange;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.total_time)
    TextView totalTime;

    /**
     * Short date-and-time format in the default locale, shared by every timestamp in the dialog.
     */
    private final DateFormat dateFormat =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    /**
     * Bound to this fragment at construction, before any lifecycle callback.
     */
    Handler handler = new CounterInstanceDetailUpdateHandler(this);
    private Timer timer;
    private CounterFacade facade;

    private void loadFacade() {

        Bundle args = getArguments();

        // Without arguments or the key, facade stays null. The views then keep their layout
        // defaults, no timer starts, and only the click listener is set.
        if (args != null && args.containsKey("keyInstanceId")) {
            CounterManager manager = new CounterManager(getContext());
            facade = manager.getCounterFacadeByInstance(args.getInt("keyInstanceId"));
        }
    }

    /**
     * Re-reads the four labels on every call. Requires bound views and a non-null facade, so it
     * must only run after onCreateView has found a facade.
     */
    final void updateTotalTime() {
        final String dayLabel = getResources().getString(R.string.short_days);
        final String hourLabel = getResources().getString(R.string.short_hours);
        final String minuteLabel = getResources().getString(R.string.short_minutes);
        final String secondLabel = getResources().getString(R.string.short_seconds);

        totalTime.setText(TimeFormatter.formatDuration(facade.getStartTime(), facade.getEndTime(),
                dayLabel, hourLabel, minuteLabel, secondLabel));
    }

    private void startTimer() {
        timer = new Timer();
        // Runs at once, then every 1000 ms, until stopTimer cancels it.
        timer.scheduleAtFixedRate(new CounterInstanceDetailRefreshTask(this), 0, 1000);
    }

    private void stopTimer() {
        timer.cancel();
    }

    public static Fragment newInstance(int instanceId) {
        Fragment f = new CounterInstanceDetailFragment();

        Bundle args = new Bundle();
        args.putInt("keyInstanceId", instanceId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A window feature has to be requested before the dialog gets its content, so this runs
        // before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.fragment_counter_history_item_details, container, false);
        ButterKnife.bind(this, v);

        if (facade != null) {
            CounterInstance instance = facade.getInstance();

            // The instance's running state picks between the current-value and last-value labels,
            // and the same check picks the end-time text below.
            valueLabel.setText(instance.isStillRunning() ?
                    getString(R.string.label_counter_current_value) :
                    getString(R.string.label_counter_last_value));
            value.setText(String.valueOf(instance.value));
            startValue.setText(String.valueOf(instance.startValue));
            minValue.setText(String.valueOf(instance.minValue));
            maxValue.setText(String.valueOf(instance.maxValue));
            startTime.setText(dateFormat.format(new Date(instance.startTime)));
            String end = instance.isStillRunning() ?
                    getResources().getString(R.string.still_active) :
                    dateFormat.format(new Date(instance.endTime));
            endTime.setText(end);

            // A change time of 0 or less counts as never changed and is shown as a dash.
            if (instance.lastValueChangeTime > 0) {
                lastValueChange.setText(dateFormat.format(new Date(instance.lastValueChangeTime)));
            } else {
                lastValueChange.setText("-");
            }

            updateTotalTime();

            // The returned value is discarded. findByValue is called only after getAll has
            // received the context.
            ColorPalette.getAll(getContext());
            final CompositeColor color = ColorPalette.findByValue(facade.getColor());

            getDialog()
                    .getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(color.getValue()));
        }


        // Set even when no facade was found, so the dialog still responds to taps on its content.
        content.setOnClickListener(new CounterInstanceDetailClickListener(this));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadFacade();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a running instance (endTime 0) needs its total time refreshed, so a finished
        // instance never gets a timer.
        if (facade != null && facade.getInstance().endTime == 0) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Checks the timer rather than the instance, because the timer is null whenever onResume
        // did not start one.
        if (timer != null) {
            stopTimer();
        }

    }


}
