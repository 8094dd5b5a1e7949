/*
 * Robolectric tests run the counter home-screen widget end to end. The shadowed AppWidgetManager
 * hosts each widget view, and the helpers place and configure a widget, tap its views and launch
 * what those taps start. Clicks and broadcasts only queue work, so each action is followed by
 * AppHost.idle and, where services are involved, by delivering the queued service intents before
 * anything is asserted. Assertions read both the widget's drawn views and the CounterManager
 * store, covering configuration, layout at two sizes, increments, confirmed resets, opening and
 * deleting counters, and a redraw after a locale change.
 */
package de.melbebex.thingcounter.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;


import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.activity.CounterActivity;
import de.melbebex.thingcounter.activity.WidgetResetActivity;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.color.ColorItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget as the home screen runs it: Robolectric's AppWidgetManager is the host,
 * the test delivers what the widget starts (service intents, activities).
 */
@RunWith(RobolectricTestRunner.class)
public class CounterWidgetTest {

    /**
     * Shadow of the app's widget manager, used to create widgets and fetch the view a widget
     * currently shows.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Reads the counter store directly, so tests can check what widget actions stored, apart from
     * what the widget displays.
     */
    private CounterManager counters;

    @Before
    public void setUp() {
        AppHost.bindService();
        widgets = shadowOf(AppWidgetManager.getInstance(AppHost.app()));
        counters = new CounterManager(AppHost.app());
    }

    /** The home screen places a widget and starts its configuration screen. */
    private Activity placeWidget() {
        // Any service intents the provider starts while the widget is created stay queued until
        // the next line delivers them.
        int widgetId = widgets.createWidget(CounterWidgetProvider.class, R.layout.counter_widget);
        AppHost.deliverServiceIntents();
        // The configure intent carries the new widget id, which callers read back through
        // getIntent().
        return AppHost.start(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(AppHost.app(), WidgetConfigurationActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
    }

    /** Fills the configuration screen (start 4, step 3, reset 1) and saves it. */
    private void save(Activity configuration, String name) {
        ((EditText) configuration.findViewById(R.id.counter_name)).setText(name);
        ((EditText) configuration.findViewById(R.id.counter_value)).setText("4");
        ((EditText) configuration.findViewById(R.id.counter_increase_value)).setText("3");
        ((EditText) configuration.findViewById(R.id.counter_reset_value)).setText("1");
        configuration.findViewById(R.id.save_button).performClick();
        // Idling runs the work the click posted, and delivery then runs the service intents that
        // save started, so the widget view is updated before the caller asserts.
        AppHost.idle();
        AppHost.deliverServiceIntents();
    }

    private int addWidget(String name) {
        Activity configuration = placeWidget();
        save(configuration, name);
        // The -1 default is only a fallback, because placeWidget always puts the id extra on the
        // intent.
        return configuration.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
    }

    private View widget(int widgetId) {
        return widgets.getViewFor(widgetId);
    }

    private String shown(int widgetId, int viewId) {
        // This assumes the view with that id is a TextView; any other view type makes the cast
        // throw.
        return ((TextView) widget(widgetId).findViewById(viewId)).getText().toString();
    }

    /** A tap on one of the widget's views, and the host starting what it sent. */
    private void tap(int widgetId, int viewId) {
        // The click fires whatever action the widget attached to that view in the host's copy of
        // its layout.
        widget(widgetId).findViewById(viewId).performClick();
        AppHost.idle();
        AppHost.deliverServiceIntents();
    }

    /**
     * Brings up the activity the widget started. Robolectric records its bindService as a started
     * service intent, which a device never hands to onStartCommand: it is dropped.
     */
    private Activity startNext() {
        Activity activity = AppHost.startNext();
        // With this cleared, the next deliverServiceIntents sees only service intents sent after
        // the activity came up.
        shadowOf(AppHost.app()).clearStartedServices();
        return activity;
    }

    @Test
    public void configuredWidgetShowsItsCounterInItsColour() {
        Activity configuration = placeWidget();
        // placeWidget returns the activity, so the widget id comes from the intent that started
        // it.
        int widgetId = configuration.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // An empty name keeps the screen open and registers nothing.
        save(configuration, "");
        assertFalse(configuration.isFinishing());
        assertTrue(counters.getCounterFacades().isEmpty());

        // The click opens a dialog fragment tagged colorSelectorDialog, and the grid inside it
        // lists ColorItems.
        configuration.findViewById(R.id.color_selector).performClick();
        AppHost.idle();
        DialogFragment colors = (DialogFragment) ((AppCompatActivity) configuration)
                .getSupportFragmentManager().findFragmentByTag("colorSelectorDialog");
        GridView grid = (GridView) colors.getDialog().findViewById(R.id.color_selector_grid);
        // Every grid item is checked and the one named teal is clicked; with no teal item nothing
        // is clicked, and the background assertion below fails.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ColorItem) grid.getItemAtPosition(i)).color.getColor().getName().equals("teal")) {
                grid.performItemClick(grid, i, grid.getItemIdAtPosition(i));
            }
        }
        AppHost.idle();
        // The same still-open screen is saved again, now with a valid name and the teal colour
        // chosen.
        save(configuration, "Cups");

        assertTrue(configuration.isFinishing());
        // RESULT_OK is what tells the host that configuration succeeded and the widget can stay.
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
        assertEquals("Cups", shown(widgetId, R.id.counter_widget_label));
        assertEquals("4", shown(widgetId, R.id.counter_display));
        // getCreatedFromResId gives the drawable resource the background came from, which
        // identifies the colour.
        assertEquals(R.drawable.widget_background_teal, shadowOf(
                widget(widgetId).findViewById(R.id.widget_container).getBackground()).getCreatedFromResId());
        assertEquals("Cups", counters.getCounterFacadeByWidget(widgetId).getName());
    }

    /** The home screen resizes the widget to width x height dp and lays its view out at that size. */
    private View resize(int widgetId, int width, int height) {
        Bundle options = new Bundle();
        // Both values are in dp, as the host reports them.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        AppWidgetManager.getInstance(AppHost.app()).updateAppWidgetOptions(widgetId, options);
        // The options are also broadcast to the provider so it can rebuild the widget's views for
        // the new size.
        AppHost.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setComponent(new ComponentName(AppHost.app(), CounterWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        AppHost.idle();
        AppHost.deliverServiceIntents();
        // The dp sizes are turned into pixels for measuring: at density 1.5, 110 dp becomes 165
        // px, and the cast truncates any fraction.
        float density = AppHost.app().getResources().getDisplayMetrics().density;
        View view = widget(widgetId);
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (width * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (height * density), View.MeasureSpec.EXACTLY));
        // Layout gives the views real sizes and positions, which drawnArea needs for its bitmap
        // and offsets.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** Where the view's opaque pixels lie, in its parent's coordinates. */
    private static Rect drawnArea(View view) {
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Rect area = new Rect();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only mostly opaque pixels count, so faint anti-aliased edges do not widen the
                // area.
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    // Union grows the rectangle to cover this pixel; while the rectangle is still
                    // empty, the first union just sets it to that pixel.
                    area.union(x, y, x + 1, y + 1);
                }
            }
        }
        // Shifting into parent coordinates lets areas drawn by different views be compared with
        // each other.
        area.offset(view.getLeft(), view.getTop());
        return area;
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which drawnArea needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void numberFillsTheWidgetAndNameAndButtonsLeaveItReadable() {
        int widgetId = addWidget("Cups");
        // Two sizes are tried, a short 110 by 40 dp and a larger 180 by 110 dp.
        for (int[] size : new int[][]{{110, 40}, {180, 110}}) {
            View view = resize(widgetId, size[0], size[1]);
            TextView number = view.findViewById(R.id.counter_display);
            // The number's text layout must fit inside its view's height, so no line is cut off.
            assertTrue(number.getHeight() >= number.getLayout().getHeight());
            Rect digit = drawnArea(number);
            // The digits' drawn height must exceed a third of the height value: more than 13 for
            // 40 dp and more than 36 for 110 dp, after integer division.
            assertTrue(digit.height() > size[1] / 3);
            Rect widget = new Rect(0, 0, view.getWidth(), view.getHeight());
            // The label and both buttons must each draw something, stay inside the widget and not
            // overlap the digits' pixels.
            for (int id : new int[]{R.id.counter_widget_label, R.id.counter_widget_open_button, R.id.counter_widget_reset_button}) {
                Rect over = drawnArea(view.findViewById(id));
                assertFalse(over.isEmpty());
                assertTrue(widget.contains(over));
                assertFalse(Rect.intersects(over, digit));
            }
        }
    }

    @Test
    public void tapOnTheNumberAddsAStepOnWidgetAndCounterScreen() {
        int widgetId = addWidget("Cups");
        // Opening the counter screen first lets the test check that a widget tap also updates a
        // screen that is already showing.
        tap(widgetId, R.id.counter_widget_open_button);
        Activity counterScreen = startNext();

        tap(widgetId, R.id.counter_display);

        // The start value 4 plus the step 3 gives 7.
        assertEquals("7", shown(widgetId, R.id.counter_display));
        assertEquals("7", ((TextView) counterScreen.findViewById(R.id.counter_display)).getText().toString());
        assertEquals(7, counters.getCounterFacadeByWidget(widgetId).getValue());
    }

    @Test
    public void resetButtonAsksThenResetsTheCounter() {
        int widgetId = addWidget("Cups");

        tap(widgetId, R.id.counter_widget_reset_button);
        Activity cancelled = startNext();
        assertTrue(cancelled instanceof WidgetResetActivity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertTrue(cancelled.isFinishing());
        // Cancelling leaves the start value 4.
        assertEquals("4", shown(widgetId, R.id.counter_display));

        tap(widgetId, R.id.counter_widget_reset_button);
        Activity confirmed = startNext();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertTrue(confirmed.isFinishing());
        // Confirming sets the reset value 1 from the configuration.
        assertEquals("1", shown(widgetId, R.id.counter_display));
        CounterFacade counter = counters.getCounterFacadeByWidget(widgetId);
        assertEquals(1, counter.getValue());
        // A confirmed reset adds an instance, giving two, while the locale test shows that an
        // increment alone keeps one.
        assertEquals(2, counters.countInstances(counter.getId()));
    }

    @Test
    public void openButtonShowsTheWidgetsCounter() {
        // A widget left unconfigured, so widget ids and counter ids differ.
        placeWidget();
        int widgetId = addWidget("Cups");

        tap(widgetId, R.id.counter_widget_open_button);
        Activity counterScreen = startNext();

        assertTrue(counterScreen instanceof CounterActivity);
        // The screen shows the widget's own counter, which is found through the widget link rather
        // than by matching ids.
        assertEquals("Cups", ((AppCompatActivity) counterScreen).getSupportActionBar().getTitle());
        assertEquals("4", ((TextView) counterScreen.findViewById(R.id.counter_display)).getText().toString());
    }

    @Test
    public void removedWidgetLosesItsLinkAndAGoneCounterShowsTheError() {
        int kept = addWidget("Cups");
        int removed = addWidget("Tea");

        // The home screen tells the provider of a removed widget.
        AppHost.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(AppHost.app(), CounterWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, removed));
        AppHost.idle();
        AppHost.deliverServiceIntents();
        // The removed widget's link is gone, but both counters remain in the store.
        assertNull(counters.getCounterFacadeByWidget(removed));
        assertEquals(2, counters.getCounterFacades().size());

        tap(kept, R.id.counter_widget_open_button);
        Activity counterScreen = startNext();
        // Deleting the kept widget's counter from its screen, after confirming, leaves that widget
        // pointing at nothing.
        shadowOf(counterScreen).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The widget's whole view is swapped for the error layout, whose root carries the error
        // container id.
        assertEquals(R.id.counter_widget_error_container, widget(kept).getId());

        // The counter screen went up to the list; the home screen is where the next tap lands.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // Tapping the error starts the configuration screen for this widget, and saving there
        // links it to a new counter.
        tap(kept, R.id.counter_widget_error_container);
        Activity configuration = startNext();
        assertFalse(configuration.isFinishing());
        save(configuration, "Coffee");
        assertEquals("Coffee", shown(kept, R.id.counter_widget_label));
    }

    @Test
    public void languageChangeRedrawsEveryWidgetAndChangesNoCounter() {
        int first = addWidget("Cups");
        int second = addWidget("Tea");
        // Stored without telling the widgets, so only a redraw shows it.
        counters.increment(counters.getCounterFacadeByWidget(first));
        // Each counter goes from 4 to 7 in the store, while its widget still shows 4.
        counters.increment(counters.getCounterFacadeByWidget(second));

        // Only idle follows the broadcast, with no service delivery, so the redraw must happen
        // while the broadcast is handled.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppHost.idle();

        assertEquals("7", shown(first, R.id.counter_display));
        assertEquals("7", shown(second, R.id.counter_display));
        CounterFacade counter = counters.getCounterFacadeByWidget(first);
        assertEquals(7, counter.getValue());
        // A single instance shows that the broadcast changed no counter and that an increment adds
        // no instance.
        assertEquals(1, counters.countInstances(counter.getId()));
    }
}
