/*
 * Tests the settings screen through the app's host: the list screen's menu opens it, tapping each
 * switch flips the matching field of the application's AppPreferences, and a counter screen then
 * stays awake and counts with the volume keys. Two more tests check that a recreated settings
 * activity holds one fragment and that the vibrate switch appears only when the device has a
 * vibrator.
 */
package de.melbebex.thingcounter.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.ThingCounterApplication;
import de.melbebex.thingcounter.fragments.AppPreferenceFragment;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.AppPreferences;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * List menu settings -> the preference screen; each switch changes what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * Runs before each test, recording the intro's version as shown and binding CountService
     * before any screen starts.
     */
    @Before
    public void setUp() {
        new IntroPreferences().markShownVersion(AppHost.app());
        AppHost.bindService();
    }

    /**
     * Relies on the menu click starting AppSettingsActivity, which startNext then brings up; the
     * cast fails on any other screen.
     */
    private static AppPreferenceFragment openSettings() {
        Activity list = AppHost.launch();
        shadowOf(list).clickMenuItem(R.id.menu_settings);
        AppSettingsActivity settings = (AppSettingsActivity) AppHost.startNext();
        return (AppPreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Taps the switch's row on the preference screen.
     */
    private static void tap(AppPreferenceFragment settings, String key) {
        RecyclerView rows = settings.getListView();
        // The preference list's adapter maps the key to its row position through
        // PreferencePositionCallback.
        int position = ((PreferenceGroup.PreferencePositionCallback) rows.getAdapter()).getPreferenceAdapterPosition(key);
        // The row may lie off screen; scrolling and then running the looper for 100 ms lays it
        // out, so findViewHolderForAdapterPosition finds its holder.
        rows.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main looper so work the click posted is done before the next tap or assertion.
        AppHost.idle();
    }

    @Test
    public void everySwitchChangesWhatTheAppDoes() {
        // The defaults are checked first, so each later assertion shows that its tap flipped the
        // value.
        AppPreferences preferences = ((ThingCounterApplication) AppHost.app()).getAppPreferences();
        assertTrue(preferences.doClick);
        assertFalse(preferences.doSpeak);
        assertTrue(preferences.doSpeakCounterName);
        assertFalse(preferences.doVibrate);
        assertFalse(preferences.useVolumeKeys);
        assertFalse(preferences.stayAwake);

        // The same preferences object is read after the taps, so the settings screen must change
        // it in place.
        AppPreferenceFragment settings = openSettings();
        tap(settings, "pref_key_click_sound");
        tap(settings, "pref_key_speak_on_click");
        tap(settings, "pref_key_speak_counter_name");
        tap(settings, "pref_key_vibrate_on_click");
        tap(settings, "pref_key_use_volume_keys");
        tap(settings, "pref_key_stay_awake");
        assertFalse(preferences.doClick);
        assertTrue(preferences.doSpeak);
        assertFalse(preferences.doSpeakCounterName);
        assertTrue(preferences.doVibrate);
        assertTrue(preferences.useVolumeKeys);
        assertTrue(preferences.stayAwake);

        // the counter screen stays awake and counts with the volume keys
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        // With an increase of 1, one volume-up press brings the value to 1; get(0) relies on this
        // being the only counter.
        builder.setIncreaseValue(1);
        int id = AppHost.service.createCounter(builder.build()).getId();
        Activity counter = AppHost.start(CounterActivity.createIntent(AppHost.app(), id));
        // stayAwake on puts FLAG_KEEP_SCREEN_ON on the counter screen's window.
        assertTrue((counter.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A down and an up event are sent as one key press before the value is checked.
        counter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        counter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, AppHost.service.getCounters().get(0).getValue());
    }

    @Test
    public void theRecreatedSettingsScreenHoldsOnePreferenceList() {
        // setup runs the activity through resume, then recreate rebuilds it; one fragment
        // afterwards means the preference list was not added a second time.
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().recreate().get();
        assertEquals(1, settings.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void vibrationSwitchOnlyWithAVibrator() {
        Vibrator vibrator = (Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE);
        // Each openSettings starts new screens, so the second call sees the vibrator switched off
        // between them.
        shadowOf(vibrator).setHasVibrator(true);
        assertNotNull(openSettings().findPreference("pref_key_vibrate_on_click"));
        shadowOf(vibrator).setHasVibrator(false);
        assertNull(openSettings().findPreference("pref_key_vibrate_on_click"));
    }
}
