/*
 * Exercises CounterManager directly against the app's database under Robolectric. Each test builds
 * a fresh manager, creates counters through add with fixed steps, and then reads them back with
 * getCounterFacade, getInstancesForCounter and getCounterFacades. This checks what increment,
 * decrement, resetCounter and updateCounterOrder actually stored. The size and order assertions
 * assume that no counters exist before a test adds its own.
 */
package de.melbebex.thingcounter.db.manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.CounterInstance;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the counting, reset and reorder jobs rest on, on the app's ORMLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterManagerTest {

    private CounterManager manager;

    @Before
    public void setUp() {
        // Built anew before every test on the Robolectric application, so no manager object is
        // shared between tests.
        manager = new CounterManager(RuntimeEnvironment.getApplication());
    }

    /**
     * A counter as the settings screen saves it: start 5, reset value 5, steps +2 / -3.
     */
    private CounterFacade add(String name) {
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        builder.setName(name);
        // Start 5 with steps +2 and -3 gives the traces below: 5 + 2 = 7, 7 - 3 = 4, 4 - 3 = 1.
        builder.setValue(5);
        builder.setResetValue(5);
        builder.setColor(0xff0d47a1);
        builder.setIncreaseValue(2);
        builder.setDecreaseValue(3);
        return manager.addCounter(builder.build(), null);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The list order returned here is the display order that the reorder test checks.
        for (CounterFacade counter : manager.getCounterFacades()) {
            names.add(counter.getName());
        }
        return names;
    }

    @Test
    public void countingMovesByTheStepsWidensMinAndMaxAndIsStored() {
        CounterFacade counter = add("Apples");

        // Each call returns the new value: 5 → 7 → 4 → 1.
        assertEquals(7, manager.increment(counter));
        assertEquals(4, manager.decrement(counter));
        assertEquals(1, manager.decrement(counter));

        // Reads the counter back by id instead of using the facade in hand, so the checks prove
        // the values were persisted; min 1 and max 7 are the lowest and highest values reached,
        // while the start value stays 5.
        CounterInstance stored = manager.getCounterFacade(counter.getId()).getInstance();
        assertEquals(1, stored.value);
        assertEquals(1, stored.minValue);
        assertEquals(7, stored.maxValue);
        assertEquals(5, stored.startValue);
        assertTrue(stored.lastValueChangeTime > 0);
    }

    @Test
    public void resetEndsTheRunningInstanceAndStartsOneAtTheResetValue() {
        CounterFacade counter = add("Apples");
        manager.increment(counter);

        // The count is at 7 here, so the run being ended holds 7.
        CounterFacade reset = manager.resetCounter(counter.getId());

        assertEquals(5, reset.getValue());
        assertEquals(5, reset.getInstance().minValue);
        assertEquals(5, reset.getInstance().maxValue);
        // After the reset, the stored counter points at the new run's instance, not the old one.
        assertEquals(reset.getInstance().id, manager.getCounterFacade(counter.getId()).getInstance().id);
        List<CounterInstance> runs = manager.getInstancesForCounter(counter.getId());
        assertEquals(2, runs.size());
        // Index 1 is the ended run, so the runs come newest first and index 0 is the fresh one.
        CounterInstance ended = runs.get(1);
        assertEquals(7, ended.value);
        // The old run ends at exactly the moment the new run starts, so the two leave no gap.
        assertEquals(reset.getStartTime(), ended.endTime);
        assertTrue(ended.endTime > 0);
        // A reset adds a run, not a second counter.
        assertEquals(1, manager.getCounterFacades().size());
    }

    @Test
    public void countersComeInTheirSavedOrderAndNewOnesLast() {
        add("Apples");
        add("Pears");
        add("Plums");
        assertEquals(List.of("Apples", "Pears", "Plums"), names());

        // Builds the new order Plums, Apples, Pears by picking the Counter objects out of the
        // current list.
        ArrayList<Counter> order = new ArrayList<>();
        List<CounterFacade> counters = manager.getCounterFacades();
        order.add(counters.get(2).getCounter());
        order.add(counters.get(0).getCounter());
        order.add(counters.get(1).getCounter());
        manager.updateCounterOrder(order);
        assertEquals(List.of("Plums", "Apples", "Pears"), names());

        // A counter added after a saved order goes to the end and does not disturb the saved
        // positions.
        add("Figs");
        assertEquals(List.of("Plums", "Apples", "Pears", "Figs"), names());
    }
}
