/*
 * Shows a list of counter instances as RecyclerView rows, each with its number, last value, run
 * time and start/end dates. The constructor reads the short duration labels from resources once,
 * and every bind call passes them on. The row at position 0 is treated as the active instance.
 * Call setListener before any holders are created, because onCreateViewHolder hands each new
 * holder whatever listener is set at that moment.
 */
package de.melbebex.thingcounter.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.g.TimeFormatter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CounterHistoryAdapter extends RecyclerView.Adapter<CounterHistoryAdapter.HistoryItemViewHolder> {

    /**
     * Stays null until setListener is called, and holders created before that keep the null they
     * were given.
     */
    private CounterSelectionListener listener;
    private final List<CounterInstance> items;
    private final String dayLabel;
    private final String hourLabel;
    private final String minuteLabel;
    private final String secondLabel;


    public CounterHistoryAdapter(Context context, List<CounterInstance> instances) {
        dayLabel = context.getString(R.string.short_days);
        hourLabel = context.getString(R.string.short_hours);
        minuteLabel = context.getString(R.string.short_minutes);
        secondLabel = context.getString(R.string.short_seconds);
        items = instances;
    }

    @Override
    public HistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_history_list_item, parent, false);
        return new HistoryItemViewHolder(v, listener);
    }


    @Override
    public void onBindViewHolder(HistoryItemViewHolder holder, int position) {

        // The display number counts down from the list size. With 5 items, position 0 shows 5 and
        // position 4 shows 1. Only position 0 is passed as active.
        holder.bind(items.get(position),
                getItemCount() - position,
                position == 0,
                dayLabel,
                hourLabel,
                minuteLabel,
                secondLabel
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the instance's own id, so that stable ids (enabled by the fragment) follow instances
     * rather than positions.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    public void setListener(CounterSelectionListener listener) {
        this.listener = listener;
    }

    public final static class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.index)
        TextView index;
        @Bind(R.id.last_value)
        TextView lastValue;
        @Bind(R.id.run_time)
        TextView runTime;
        @Bind(R.id.start_end_date)
        TextView startEndDate;

        /**
         * Holds the instance last bound to this row. The holder itself is handed to the click
         * listener, so this field changes as the holder is recycled.
         */
        CounterInstance instance;
        /**
         * Each holder builds its own short date format in the default locale, showing the date
         * only.
         */
        private final DateFormat dateFormat;
        private final String nowLabel;

        public HistoryItemViewHolder(View v, CounterSelectionListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            dateFormat =
                    DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            nowLabel = v.getContext().getString(R.string.now_label);
            // Wired once per holder, not in bind. Recycled holders only swap the instance field.
            v.setOnClickListener(new HistoryItemClickListener(this, listener));
        }

        public void bind(CounterInstance counterInstance, int displayNumber, boolean active,
                         String dayLabel, String hourLabel, String minuteLabel, String secondLabel) {

            instance = counterInstance;

            index.setText(String.valueOf(displayNumber));
            lastValue.setText(String.valueOf(counterInstance.value));

            // A running instance (no end time yet) is measured up to now
            final long endTime = counterInstance.endTime == 0 ?
                    Calendar.getInstance(Locale.getDefault()).getTimeInMillis() :
                    counterInstance.endTime;

            String runTimeValue = TimeFormatter.formatDuration(counterInstance.startTime, endTime,
                    dayLabel, hourLabel, minuteLabel, secondLabel);

            runTime.setText(runTimeValue);

            // The active row passes 0 instead of its stored end time, together with nowLabel.
            // Other rows pass their stored end time. This uses the position flag, while the run
            // time above uses endTime == 0, so the two can disagree.
            long ended = active ? 0 : counterInstance.endTime;
            String startEnd = TimeFormatter.formatDateRange(dateFormat, counterInstance.startTime, ended, nowLabel);
            startEndDate.setText(startEnd);
        }

    }


}
