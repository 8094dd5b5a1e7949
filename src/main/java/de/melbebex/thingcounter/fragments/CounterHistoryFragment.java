/*
 * Shows the instances of one counter in a single-column list and keeps the first entry refreshing.
 * onCreate reads the counter id from the arguments, loads that counter's instances and builds the
 * adapter, and onCreateView attaches it. While the fragment is resumed, a Timer runs a refresh
 * task every second. updateEndTime writes into the first instance, which is the same object the
 * adapter shows at row 0, and then redraws only that row.
 */
package de.melbebex.thingcounter.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.CounterInstance;

import java.util.List;
import java.util.Timer;

public class CounterHistoryFragment extends Fragment {

    @Bind(R.id.list_view)
    RecyclerView listView;

    private CounterHistoryAdapter adapter;
    private Timer timer;
    Handler handler = new CounterHistoryUpdateHandler(this);
    private CounterInstance instance;

    private void startTimer() {
        timer = new Timer();
        // The first run happens at once (delay 0), then every 1000 ms. A new Timer is made on each
        // resume because a cancelled Timer cannot be scheduled again.
        timer.scheduleAtFixedRate(new CounterHistoryRefreshTask(this), 0, 1000);
    }

    void updateEndTime(long endTime) {
        // instance is items.get(0), so changing it and notifying row 0 rebinds that row with the
        // new end time.
        instance.endTime = endTime;
        adapter.notifyItemChanged(0);
    }

    public static CounterHistoryFragment newInstance(int counterId) {
        CounterHistoryFragment fragment = new CounterHistoryFragment();

        Bundle args = new Bundle();
        args.putInt("keyCounterId", counterId);
        fragment.setArguments(args);

        return fragment;
    }

    private void stopTimer() {
        timer.cancel();
    }

    private void loadInstance(int counterId) {
        CounterManager manager = new CounterManager(getContext());

        List<CounterInstance> instances = manager.getInstancesForCounter(counterId);

        // Requires the counter to have at least one instance. The first one is the object the
        // timer keeps updating.
        instance = instances.get(0);

        adapter = new CounterHistoryAdapter(getContext(), instances);
        // Works because getItemId returns each instance's id.
        adapter.setHasStableIds(true);
        adapter.setListener(new CounterHistorySelectionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_counter_history, container, false);
        ButterKnife.bind(this, v);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // No animator, so the rebind of row 0 every second does not play a change animation.
        listView.setItemAnimator(null);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            int counterId = args.getInt("keyCounterId", -1);
            // -1 is the default for a missing key. Then no adapter or instance is created, and
            // onResume and onPause skip the timer.
            if (counterId > -1)
                loadInstance(counterId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with the guard in onPause, so stopTimer only ever cancels a timer that startTimer
        // created.
        if (instance != null) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (instance != null) {
            stopTimer();
        }
    }

}
