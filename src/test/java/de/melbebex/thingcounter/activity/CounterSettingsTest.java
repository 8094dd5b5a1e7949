/*
 * Robolectric tests of the counter settings screen in two modes: adding, opened from the list's
 * add button, and editing, opened from the counter screen's edit menu. Each test types into the
 * fields, presses save, and then checks whether the screen finishes and what CounterManager reads
 * back from storage. openAdd and save idle the main looper after their clicks, so started
 * activities and saved data are visible to the next line.
 */
package de.melbebex.thingcounter.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.color.ColorItem;
import de.melbebex.thingcounter.ui.color.ColorSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen opened by the list's add button and by the counter screen's
 * edit menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterSettingsTest {

    /**
     * Reads storage directly, independent of the screens under test.
     */
    private CounterManager manager;

    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        AppHost.bindService();
        manager = new CounterManager(AppHost.app());
    }

    private static String text(CounterSettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(CounterSettingsActivity settings, int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    /**
     * Idling lets the work started by the save click finish before the test checks storage or
     * isFinishing.
     */
    private static void save(CounterSettingsActivity settings) {
        settings.findViewById(R.id.save_button).performClick();
        AppHost.idle();
    }

    private static int toolbarColor(CounterSettingsActivity settings) {
        // The toolbar background is a ColorDrawable whose colour follows the picked colour.
        return ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    private static CounterSettingsActivity openAdd(CounterListActivity list) {
        list.findViewById(R.id.btn_add).performClick();
        AppHost.idle();
        // The add click only records an intent; startNext builds the settings activity from it.
        return (CounterSettingsActivity) AppHost.startNext();
    }

    @Test
    public void addRefusesAnEmptyNameThenSavesTheCounterInThePickedColour() {
        // Started as AppHost.launch() does, but its controller is kept to take it through the
        // life cycle while the settings screen is in front.
        ActivityController<CounterListActivity> list = Robolectric.buildActivity(CounterListActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AppHost.idle();
        CounterSettingsActivity settings = openAdd(list.get());
        // Paused and stopped as when settings covers it, so restart, start and resume later replay
        // the return to the list.
        list.pause().stop();

        // Saving with the name left empty neither finishes the screen nor stores a counter.
        save(settings);
        assertFalse(settings.isFinishing());
        assertTrue(manager.getCounterFacades().isEmpty());

        settings.findViewById(R.id.color_selector).performClick();
        AppHost.idle();
        DialogFragment colors = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("colorSelectorDialog");
        GridView grid = (GridView) colors.getDialog().findViewById(R.id.color_selector_grid);
        // Stays -1 if no palette entry is named "teal"; the loop records the value of the entry
        // that is and clicks it.
        int teal = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ColorItem) grid.getItemAtPosition(i)).color.getColor().getName().equals("teal")) {
                teal = ((ColorItem) grid.getItemAtPosition(i)).color.getValue();
                grid.performItemClick(grid, i, grid.getItemIdAtPosition(i));
            }
        }
        // One second lets the dialog close and the picked colour reach the selector and the
        // toolbar.
        shadowOf(settings.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(teal, ((ColorSelector) settings.findViewById(R.id.color_selector)).getColor().getValue());
        assertEquals(teal, toolbarColor(settings));

        // Typed with spaces around the name; it is stored as "Apples".
        type(settings, R.id.counter_name, " Apples ");
        save(settings);

        assertTrue(settings.isFinishing());
        CounterFacade apples = manager.getCounterFacades().get(0);
        assertEquals("Apples", apples.getName());
        assertEquals(teal, apples.getColor());
        // The increase step was never typed and is 1 for the new counter.
        assertEquals(1, apples.getCounter().increaseValue);
        list.restart().start().resume();
        AppHost.idle();
        RecyclerView rows = list.get().findViewById(R.id.counter_list);
        assertEquals("Apples", ((TextView) rows.getChildAt(0).findViewById(R.id.counter_name)).getText().toString());

        // A second add screen opens with "Apples" in its name field.
        assertEquals("Apples", text(openAdd(list.get()), R.id.counter_name));
    }

    @Test
    public void editShowsTheCounterAndSavesTheChanges() {
        // "Apples": value 3, reset value 1, steps +2/-3 and the list tests' colour, all checked on
        // the edit screen below.
        int widget = CounterListTest.addCounter("Apples", 3);
        RecyclerView list = AppHost.launch().findViewById(R.id.counter_list);
        // Row 0 is the only counter.
        list.getChildAt(0).performClick();
        AppHost.idle();
        CounterActivity counterScreen = (CounterActivity) AppHost.startNext();
        shadowOf(counterScreen).clickMenuItem(R.id.menu_edit);
        CounterSettingsActivity settings = (CounterSettingsActivity) AppHost.startNext();
        // Pausing the counter screen stops its elapsed-time timer thread.
        counterScreen.onPause();

        assertEquals("Apples", text(settings, R.id.counter_name));
        assertEquals("3", text(settings, R.id.counter_value));
        assertEquals("1", text(settings, R.id.counter_reset_value));
        assertEquals("2", text(settings, R.id.counter_increase_value));
        assertEquals("3", text(settings, R.id.counter_decrease_value));
        // The colour addCounter stored, shown both by the selector and on the toolbar.
        assertEquals(0xff0d47a1, ((ColorSelector) settings.findViewById(R.id.color_selector)).getColor().getValue());
        assertEquals(0xff0d47a1, toolbarColor(settings));

        // Reset value and decrease step are left as they were.
        type(settings, R.id.counter_name, "Pears");
        type(settings, R.id.counter_value, "10");
        type(settings, R.id.counter_increase_value, "4");
        save(settings);

        assertTrue(settings.isFinishing());
        // The same widget id still finds the counter, now edited; the single stored counter shows
        // it was changed in place, not added.
        CounterFacade pears = manager.getCounterFacadeByWidget(widget);
        assertEquals("Pears", pears.getName());
        assertEquals(10, pears.getValue());
        assertEquals(4, pears.getCounter().increaseValue);
        assertEquals(1, manager.getCounterFacades().size());
    }
}
