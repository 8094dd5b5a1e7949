/*
 * An Android Service that owns a CounterManager, changes counters through it, broadcasts the new
 * state to the home screen widgets showing each counter, and announces changes through Feedback.
 * Widget actions arrive as started-service intents and are routed by action string in
 * handleIntent. Bound clients get the instance through CountServiceBinder and call the public
 * methods directly. onCreate must run before those methods, because it sets database and notifier
 * and registers the locale receiver that onDestroy unregisters.
 */
package de.melbebex.thingcounter.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import de.melbebex.thingcounter.ThingCounterApplication;
import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.feedback.Feedback;
import de.melbebex.thingcounter.intents.IntentFactory;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.AppPreferences;
import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.model.WidgetCounter;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.model.configuration.WidgetConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CountService extends Service {

    private static final String TAG = CountService.class.getSimpleName();
    /**
     * Created together with the service but only registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver localeChangeReceiver = new LocaleChangeReceiver(this);
    /**
     * Package-private rather than private, so other classes in this package can reach it.
     */
    Feedback notifier;
    private CounterManager database;
    private AppPreferences preferences;

    public CountService() {
        Logger.logWarning(TAG, "CountService constructed");
    }

    /**
     * A non-null widget configuration links the new counter to that widget, while createCounter
     * passes null to add a counter without one.
     */
    private CounterFacade createFacade(CounterConfiguration config, WidgetConfiguration widgetConfiguration) {
        return database.addCounter(config, widgetConfiguration);
    }

    private void sendCounterBroadcast(CounterFacade facade, int widgetId) {
        sendBroadcast(IntentFactory.createCounterUpdateIntent(facade, widgetId));
    }

    private void notifyCounterChange(boolean fromWidget, String counterName, int counterValue) {
        notifier.announce(fromWidget, counterName, counterValue);
    }

    /**
     * Returns false for an unknown action, which lets onStartCommand fall back to the default
     * return value. The action and extras are read without null checks, so each matched action
     * needs its extras present.
     */
    private boolean handleIntent(Intent intent) {
        String action = intent.getAction();
        Bundle params = intent.getExtras();
        boolean flagHandled = false;
        if (action.equals("de.melbebex.thingcounter.action.ACTION_REGISTER_WIDGET")) {
            int widgetId = params.getInt("EXTRA_WIDGET_ID");
            CounterConfiguration config = params.getParcelable("EXTRA_COUNTER_CONFIGURATION");
            registerWidget(widgetId, config);
            flagHandled = true;
        } else if (action.equals("de.melbebex.thingcounter.action.ACTION_DELETE_WIDGET")) {
            int widgetId = params.getInt("EXTRA_WIDGET_ID");
            deleteWidget(widgetId);
            flagHandled = true;
        } else if (action.equals("de.melbebex.thingcounter.action.ACTION_REQUEST_COUNTER_UPDATE")) {
            int widgetId = params.getInt("EXTRA_WIDGET_ID");
            requestWidgetUpdate(widgetId);
            flagHandled = true;
        } else if (action.equals("de.melbebex.thingcounter.action.ACTION_COUNTER_INCREASE")) {
            int widgetId = params.getInt("EXTRA_WIDGET_ID");
            increaseFromWidget(widgetId);
            flagHandled = true;
        } else if (action.equals("de.melbebex.thingcounter.action.ACTION_COUNTER_DECREASE")) {
            int widgetId = params.getInt("EXTRA_WIDGET_ID");
            decreaseFromWidget(widgetId);
            flagHandled = true;
        }
        return flagHandled;
    }

    /**
     * A widget id with no linked counter gets an error broadcast instead. The announcement uses
     * the value returned by decrement, and fromWidget is true so Feedback can tell widget presses
     * apart.
     */
    private void decreaseFromWidget(int widgetId) {
        CounterFacade counter = database.getCounterFacadeByWidget(widgetId);
        if (counter != null) {
            int counterValue = database.decrement(counter);
            sendCounterBroadcast(counter, widgetId);
            notifyCounterChange(true, counter.getName(), counterValue);
        } else {
            sendWidgetMissing(widgetId);
        }
    }

    /**
     * Mirrors decreaseFromWidget with increment.
     */
    private void increaseFromWidget(int widgetId) {
        CounterFacade counter = database.getCounterFacadeByWidget(widgetId);
        if (counter != null) {
            int counterValue = database.increment(counter);
            sendCounterBroadcast(counter, widgetId);
            notifyCounterChange(true, counter.getName(), counterValue);
        } else {
            sendWidgetMissing(widgetId);
        }
    }

    private void deleteWidget(int widgetId) {
        database.deleteWidget(widgetId);
    }

    /**
     * Sent when a widget refers to no stored counter.
     */
    private void sendWidgetMissing(int widgetId) {
        sendBroadcast(IntentFactory.createUpdateErrorIntent(widgetId));
    }

    private void sendWidgetRemoved(int widgetId) {
        sendBroadcast(IntentFactory.createCounterDeletedIntent(widgetId));
    }

    /**
     * Delegates to the manager's resetCounter; both updateAllWidgets and resetCounter reset
     * counters through this, so a change here affects both.
     */
    private CounterFacade resetStoredCounter(int counterId) {
        return database.resetCounter(counterId);
    }

    /**
     * creates a counter without registering a widget for that counter
     */
    public CounterFacade createCounter(CounterConfiguration config) {
        return database.addCounter(config, null);
    }

    public List<CounterFacade> getCounters() {
        return database.getCounterFacades();
    }

    /**
     * Builds its own CounterManager instead of using the field set in onCreate, and replies with
     * either the counter state or the missing-widget error.
     */
    public void requestWidgetUpdate(int widgetId) {
        Logger.logWarning(TAG, "widget update request received in service");
        Logger.logWarning(TAG, "widget id" + widgetId);
        CounterManager database = new CounterManager(this);
        CounterFacade counter = database.getCounterFacadeByWidget(widgetId);
        if (counter != null) {
            sendCounterBroadcast(counter, widgetId);
        } else {
            sendWidgetMissing(widgetId);
        }
    }

    /**
     * config must not be null, because its fields are logged before anything is stored. No
     * broadcast is sent if the manager returns no facade.
     */
    void registerWidget(int widgetId, CounterConfiguration config) {
        Logger.logWarning(TAG, "widget registration request received in service");
        Logger.logWarning(TAG, "widget id " + widgetId);
        Logger.logWarning(TAG, "counter name " + config.getName());
        Logger.logWarning(TAG, "counter value " + config.getValue());
        Logger.logWarning(TAG, "counter color " + config.getColor());
        WidgetConfiguration widgetConfig = new WidgetConfiguration(widgetId);
        CounterFacade counter = createFacade(config, widgetConfig);
        if (counter != null) {
            sendCounterBroadcast(counter, widgetId);
        }
    }

    /**
     * Persists the order of the given list through the manager.
     */
    public void saveCounters(ArrayList<Counter> counters) {
        database.updateCounterOrder(counters);
    }

    /**
     * Resets every counter once and keeps it in a map keyed by id, then sends each widget the entry
     * for its counter.
     */
    public void updateAllWidgets() {
        // The TreeMap keeps one reset facade per counter id, so a counter shown on several widgets
        // is reset only once.
        List<CounterFacade> counters = getCounters();
        Map<Integer, CounterFacade> updateCounters = new TreeMap<Integer, CounterFacade>();
        for (CounterFacade counter : counters) {
            updateCounters.put(counter.getId(), resetStoredCounter(counter.getId()));
        }
        for (WidgetCounter widgetCounter : database.getAllWidgets()) {
            // A widget whose counter id has no entry gets null here, and that null is passed on to
            // the broadcast.
            CounterFacade updatedCounter = updateCounters.get(widgetCounter.fkCounterId);
            sendCounterBroadcast(updatedCounter, widgetCounter.widgetId);
        }
    }

    /**
     * Passes -1 instead of a widget id taken from storage.
     */
    public void refreshCounter(int counterId) {
        CounterManager database = new CounterManager(this);
        CounterFacade counter = database.getCounterFacade(counterId);
        if (counter != null) {
            sendCounterBroadcast(counter, -1);
        }
    }

    /**
     * Widgets are refreshed only when the manager reports that the update succeeded and the
     * counter can be read back.
     */
    public void updateCounter(int counterId, CounterConfiguration config) {
        boolean couldUpdate = database.updateCounter(counterId, config);
        if (couldUpdate) {
            CounterFacade counter = database.getCounterFacade(counterId);
            if (counter != null) {
                List<WidgetCounter> widgets = database.getWidgetsForCounter(counter);
                for (WidgetCounter widget : widgets) {
                    sendCounterBroadcast(counter, widget.widgetId);
                }
            }
        }
    }

    /**
     * counterId must name an existing counter, because the facade is used without a null check.
     * Every widget linked to the counter is refreshed, and the change is announced with fromWidget
     * false.
     */
    public int decreaseCounter(int counterId) {
        CounterFacade counter = database.getCounterFacade(counterId);
        int counterValue = database.decrement(counter);
        List<WidgetCounter> widgets = database.getWidgetsForCounter(counter);
        for (WidgetCounter widget : widgets) {
            sendCounterBroadcast(counter, widget.widgetId);
        }
        notifyCounterChange(false, counter.getName(), counterValue);
        return counterValue;
    }

    /**
     * increases the counter and updates all widgets for that counter
     */
    public int increaseCounter(int counterId) {
        // Same flow as decreaseCounter with increment.
        CounterFacade counter = database.getCounterFacade(counterId);
        int counterValue = database.increment(counter);
        List<WidgetCounter> widgets = database.getWidgetsForCounter(counter);
        for (WidgetCounter widget : widgets) {
            sendCounterBroadcast(counter, widget.widgetId);
        }
        notifyCounterChange(false, counter.getName(), counterValue);
        return counterValue;
    }

    /**
     * resets the counter and updates all widgets for that counter
     */
    public CounterFacade resetCounter(int counterId) {
        // Resets through the manager's resetCounter, and the returned value is the one announced
        // and shown on the widgets.
        CounterFacade counter = resetStoredCounter(counterId);
        // Every widget linked to the counter receives the reset facade.
        List<WidgetCounter> widgets = database.getWidgetsForCounter(counter);
        for (WidgetCounter widget : widgets) {
            sendCounterBroadcast(counter, widget.widgetId);
        }
        notifyCounterChange(false, counter.getName(), counter.getValue());
        return counter;
    }

    /**
     * After the row is deleted, each formerly linked widget is told that its counter was removed.
     */
    public void deleteCounter(int counterId) {
        // save all widget connections in case we need them once the counter is removed from database
        CounterFacade counter = database.getCounterFacade(counterId);
        List<WidgetCounter> widgets = database.getWidgetsForCounter(counter);

        database.deleteCounter(counterId);
        for (WidgetCounter widget : widgets) {
            sendWidgetRemoved(widget.widgetId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logWarning(TAG, "CountService onBind() called");
        // Each bind gets a new binder that wraps this instance.
        return new CountServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logWarning(TAG, "CountService created");
        // database and notifier are only set here, so the public methods that use them need the
        // service to be created first.
        database = new CounterManager(this);
        preferences = ((ThingCounterApplication) getApplication()).getAppPreferences();
        notifier = new Feedback(this, ((ThingCounterApplication) getApplication()).getAppPreferences());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);

        // Listens for system locale changes while the service is alive.
        registerReceiver(localeChangeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarning(TAG, "CountService destroyed");
        // The null check guards the case where onCreate did not get as far as creating the
        // notifier.
        if (notifier != null) {
            notifier.stopSpeaking();
        }
        // Balances the registration in onCreate.
        unregisterReceiver(localeChangeReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logWarning(TAG, "CountService onStartCommand called");

        // TODO: this is not really obvious, returning true here means value is START_NOT_STICKY which means when service is killed its not recreated.
        return handleIntent(intent) ? START_NOT_STICKY : super.onStartCommand(intent, flags, startId);
    }
}
