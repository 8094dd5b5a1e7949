/*
 * Robolectric tests of the launcher's counter list with the counting service bound. The static
 * addCounter is the shared fixture, also used by the other activity tests: it places a widget and
 * registers a counter through the service's start-command path. The helpers turn rows and stored
 * counters into "name=value" strings so screen and storage compare as lists. touch builds gestures
 * that share one down time and advances the main looper's clock, so long presses, drags and swipe
 * animations happen. sentToWidget scans the broadcasts Robolectric recorded to check what each
 * widget was told.
 */
package de.melbebex.thingcounter.activity;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.intents.IntentFactory;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.widget.CounterWidgetProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The counter list as the launcher opens it, with CountService bound and real touches, menus
 * and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterListTest {

    /**
     * Opaque ARGB colour given to every counter made by addCounter, and checked as the card
     * background.
     */
    private static final int BLUE = 0xff0d47a1;

    /**
     * Set on ACTION_DOWN and reused by the MOVE and UP events of the same gesture, since all
     * events of one gesture carry the same down time.
     */
    private long downTime;

    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        AppHost.bindService();
    }

    /**
     * Places a widget and registers a counter for it as the widget configuration does (start
     * value, reset 1, steps +2/-3, blue). Returns the widget id.
     */
    static int addCounter(String name, int value) {
        // An activity's bindService is recorded as a started service intent, which a device never
        // hands to onStartCommand: it is dropped.
        shadowOf(AppHost.app()).clearStartedServices();
        // The shadow creates a widget of this provider and layout and returns its new id.
        int widgetId = shadowOf(AppWidgetManager.getInstance(AppHost.app()))
                .createWidget(CounterWidgetProvider.class, R.layout.counter_widget);
        // Delivers the service intents recorded after the clear above, so only those from placing
        // the widget reach the service.
        AppHost.deliverServiceIntents();
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        builder.setName(name);
        builder.setValue(value);
        builder.setResetValue(1);
        builder.setColor(BLUE);
        builder.setIncreaseValue(2);
        builder.setDecreaseValue(3);
        // Calls onStartCommand directly with the register intent, flags 0 and start id 1, the way
        // the widget configuration's request would arrive.
        AppHost.service.onStartCommand(IntentFactory.createRegisterWidgetIntent(widgetId, builder.build()), 0, 1);
        // Lets the broadcasts and posted work of the registration finish before the caller
        // launches the list.
        AppHost.idle();
        return widgetId;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private static List<String> stored(List<CounterFacade> counters) {
        // Same "name=value" form as rows(), so stored and shown order can be compared with one
        // equals.
        List<String> stored = new ArrayList<>();
        for (CounterFacade counter : counters) {
            stored.add(counter.getName() + "=" + counter.getValue());
        }
        return stored;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only rows attached as children are read; with two or three counters that is every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.counter_name).getText() + "="
                    + text(list.getChildAt(i), R.id.counter_value).getText());
        }
        return rows;
    }

    private static boolean sentToWidget(String action, int widgetId) {
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            // A missing extra reads as 0; a match needs both the action and this widget's id in
            // "EXTRA_WIDGET_ID".
            if (action.equals(intent.getAction()) && intent.getIntExtra("EXTRA_WIDGET_ID", 0) == widgetId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A touch event on the list at (x, y), then the given time passes.
     */
    private void touch(RecyclerView list, int action, float x, float y, long millis) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Event time is now, while the down time stays the one from the gesture's ACTION_DOWN.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched; it is not kept.
        event.recycle();
        // Moves the main looper's clock on by millis and runs what falls due; 1000 ms after a down
        // is longer than the long-press timeout.
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void draw(RecyclerView list) {
        // A throwaway bitmap the size of the list gives draw a canvas to render into.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.idle();
    }

    @Test
    public void showsEveryCounterInOrderOrTheEmptyMessage() {
        // Launched before any counter exists, so the empty message must be visible.
        CounterListActivity empty = (CounterListActivity) AppHost.launch();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.counter_list_empty_message).getVisibility());

        addCounter("Apples", 3);
        addCounter("Pears", 5);
        CounterListActivity activity = (CounterListActivity) AppHost.launch();
        RecyclerView list = activity.findViewById(R.id.counter_list);

        assertEquals(View.GONE, activity.findViewById(R.id.counter_list_empty_message).getVisibility());
        assertEquals(List.of("Apples=3", "Pears=5"), rows(list));
        // Row 1 is "Pears", and its card takes the colour addCounter set.
        assertEquals(BLUE, ((CardView) list.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void plusAndMinusCountByTheStepStoreItAndTellTheWidget() {
        int widget = addCounter("Apples", 3);
        CounterListActivity activity = (CounterListActivity) AppHost.launch();
        View row = ((RecyclerView) activity.findViewById(R.id.counter_list)).getChildAt(0);
        // Cleared so sentToWidget sees only the broadcasts caused by the clicks below.
        shadowOf(AppHost.app()).clearBroadcastIntents();

        row.findViewById(R.id.counter_list_plus_button).performClick();
        AppHost.idle();
        // Plus adds the increase step: 3 + 2 = 5.
        assertEquals("5", text(row, R.id.counter_value).getText().toString());
        assertEquals(List.of("Apples=5"), stored(AppHost.service.getCounters()));
        assertTrue(sentToWidget("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE", widget));

        row.findViewById(R.id.counter_list_minus_button).performClick();
        AppHost.idle();
        // Minus subtracts the decrease step: 5 − 3 = 2.
        assertEquals("2", text(row, R.id.counter_value).getText().toString());
        assertEquals(List.of("Apples=2"), stored(AppHost.service.getCounters()));
    }

    @Test
    public void longPressSelectsAndTheDeleteMenuRemovesTheCounterWithHistoryAndWidget() {
        int widget = addCounter("Apples", 3);
        addCounter("Pears", 5);
        CounterManager manager = new CounterManager(AppHost.app());
        int apples = manager.getCounterFacadeByWidget(widget).getId();
        // A reset and an increase give "Apples" history runs, which the delete must remove: 3,
        // reset to 1, then 3.
        AppHost.service.resetCounter(apples);
        AppHost.service.increaseCounter(apples);
        CounterListActivity activity = (CounterListActivity) AppHost.launch();
        RecyclerView list = activity.findViewById(R.id.counter_list);
        // With nothing selected, the delete item is hidden.
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_delete_item).isVisible());

        // Held for a second: the long press starts a drag, which selects the row.
        float y = list.getChildAt(0).getTop() + 40;
        // The down is held 1000 ms, past the long-press timeout, at 40 px below the top of the
        // first row ("Apples").
        touch(list, MotionEvent.ACTION_DOWN, 20, y, 1000);
        touch(list, MotionEvent.ACTION_UP, 20, y, 1000);
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_delete_item).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_delete_item);
        confirm(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Pears=5"), rows(list));
        assertEquals(List.of("Pears=5"), stored(AppHost.service.getCounters()));
        assertTrue(manager.getInstancesForCounter(apples).isEmpty());
        // Only the widget of "Pears" is left.
        assertEquals(1, manager.getAllWidgets().size());
        // The deleted counter's widget is told of the deletion.
        assertTrue(sentToWidget("de.melbebex.thingcounter.action.ACTION_COUNTER_DELETED", widget));
    }

    @Test
    public void cancellingTheSwipeDeleteRestoresTheRowWithItsValue() {
        addCounter("Apples", 3);
        CounterListActivity activity = (CounterListActivity) AppHost.launch();
        RecyclerView list = activity.findViewById(R.id.counter_list);
        // Counts 3 + 2 = 5 first, so the row restored after cancelling can be checked for the
        // changed value.
        list.getChildAt(0).findViewById(R.id.counter_list_plus_button).performClick();

        // A swipe to the right across the row.
        float y = list.getChildAt(0).getTop() + 40;
        // Moves from x 20 to 60 to 280 in 20 ms steps; the 2000 ms after the up let the swipe
        // animation end and the dialog open.
        touch(list, MotionEvent.ACTION_DOWN, 20, y, 20);
        touch(list, MotionEvent.ACTION_MOVE, 60, y, 20);
        touch(list, MotionEvent.ACTION_MOVE, 280, y, 20);
        touch(list, MotionEvent.ACTION_UP, 280, y, 2000);
        // ItemTouchHelper moves the swiped row when the list is drawn.
        draw(list);
        // The row has been moved right by the full list width.
        assertEquals(list.getWidth(), list.getChildAt(0).getTranslationX(), 0.1f);

        // The negative button cancels the delete.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // One second lets the restore animation run before the row is drawn again.
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(list);
        assertEquals(0, list.getChildAt(0).getTranslationX(), 0.1f);

        assertEquals(List.of("Apples=5"), rows(list));
        assertEquals(List.of("Apples=5"), stored(AppHost.service.getCounters()));
    }

    @Test
    public void aDraggedOrderIsSavedWhenTheListPauses() {
        addCounter("Apples", 3);
        addCounter("Pears", 5);
        addCounter("Plums", 7);
        // Started as AppHost.launch() does, but its controller is kept to pause it.
        ActivityController<CounterListActivity> controller = Robolectric.buildActivity(CounterListActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AppHost.idle();
        RecyclerView list = controller.get().findViewById(R.id.counter_list);

        float y = list.getChildAt(0).getTop() + 40;
        // Moves are scaled by the row height: 0.6 and then 1.3 heights carry the first row past
        // the second one.
        int height = list.getChildAt(0).getHeight();
        // A long press, then the row is dragged down past the second one.
        touch(list, MotionEvent.ACTION_DOWN, 20, y, 1000);
        touch(list, MotionEvent.ACTION_MOVE, 20, y + height * 0.6f, 20);
        touch(list, MotionEvent.ACTION_MOVE, 20, y + height * 1.3f, 20);
        touch(list, MotionEvent.ACTION_UP, 20, y + height * 1.3f, 1000);
        // The screen shows the new order right away.
        assertEquals(List.of("Pears=5", "Apples=3", "Plums=7"), rows(list));
        // Storage still holds the old order before the pause.
        assertEquals(List.of("Apples=3", "Pears=5", "Plums=7"), stored(AppHost.service.getCounters()));

        controller.pause();
        // After the pause the dragged order has been stored.
        assertEquals(List.of("Pears=5", "Apples=3", "Plums=7"), stored(AppHost.service.getCounters()));
    }

    @Test
    public void resetAllResetsEveryCounterRedrawsTheWidgetsAndSaysSo() {
        int apples = addCounter("Apples", 3);
        int pears = addCounter("Pears", 5);
        CounterListActivity activity = (CounterListActivity) AppHost.launch();
        // Cleared so only the broadcasts caused by reset-all are checked.
        shadowOf(AppHost.app()).clearBroadcastIntents();

        shadowOf(activity).clickMenuItem(R.id.menu_reset_all);
        confirm(DialogInterface.BUTTON_POSITIVE);

        // Both counters return to their reset value 1, set by addCounter.
        assertEquals(List.of("Apples=1", "Pears=1"), rows((RecyclerView) activity.findViewById(R.id.counter_list)));
        assertEquals(List.of("Apples=1", "Pears=1"), stored(AppHost.service.getCounters()));
        assertTrue(sentToWidget("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE", apples));
        assertTrue(sentToWidget("de.melbebex.thingcounter.action.ACTION_COUNTER_UPDATE", pears));
        // The text view comes from the support design library's snackbar layout.
        TextView feedback = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.reset_all_feedback), feedback.getText().toString());
    }
}
