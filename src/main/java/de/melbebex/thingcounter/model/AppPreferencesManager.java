/*
 * Loads the app's settings from the default shared preferences into an AppPreferences object on
 * first request, caches that object and keeps it in step as settings change. The constructor
 * registers the manager as a change listener. getAppPreferences builds the cache lazily through
 * readPreferences, and from then on onSharedPreferenceChanged patches single fields in place.
 * updateVersionCode writes the last run version straight to storage and copies it into the cache
 * when one exists. Callers holding the returned object therefore see updates without fetching it
 * again.
 */
package de.melbebex.thingcounter.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferencesManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys under which each setting is stored; KEY_DO_VIBRATE is public so other code can refer to
     * the same key.
     */
    private static final String KEY_DO_SPEAK = "pref_key_speak_on_click";
    private static final String KEY_DO_SPEAK_COUNTER_NAME = "pref_key_speak_counter_name";
    public static final String KEY_DO_VIBRATE = "pref_key_vibrate_on_click";
    private static final String KEY_PLAY_CLICK_SOUND = "pref_key_click_sound";
    private static final String KEY_USE_VOLUME_KEYS = "pref_key_use_volume_keys";
    private static final String KEY_STAY_AWAKE = "pref_key_stay_awake";
    private static final String KEY_VERSION_CODE = "pref_key_version_code";

    private static final boolean DEFAULT_DO_SPEAK = false;
    private static final boolean DEFAULT_DO_SPEAK_COUNTER_NAME = true;
    private static final boolean DEFAULT_DO_VIBRATE = false;
    private static final boolean DEFAULT_PLAY_CLICK_SOUND = true;
    private static final boolean DEFAULT_USE_VOLUME_KEYS = false;
    private static final boolean DEFAULT_STAY_AWAKE = false;

    private final SharedPreferences sharedPrefs;
    private AppPreferences appPreferences;

    public AppPreferencesManager(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences holds its listeners only weakly, so change callbacks arrive only while
        // this manager itself stays referenced.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    private AppPreferences readPreferences() {
        AppPreferences prefs = new AppPreferences();

        prefs.doSpeak = sharedPrefs.getBoolean(KEY_DO_SPEAK, DEFAULT_DO_SPEAK);
        prefs.doSpeakCounterName = sharedPrefs.getBoolean(KEY_DO_SPEAK_COUNTER_NAME, DEFAULT_DO_SPEAK_COUNTER_NAME);
        prefs.doVibrate = sharedPrefs.getBoolean(KEY_DO_VIBRATE, DEFAULT_DO_VIBRATE);
        prefs.doClick = sharedPrefs.getBoolean(KEY_PLAY_CLICK_SOUND, DEFAULT_PLAY_CLICK_SOUND);
        prefs.useVolumeKeys = sharedPrefs.getBoolean(KEY_USE_VOLUME_KEYS, DEFAULT_USE_VOLUME_KEYS);
        prefs.stayAwake = sharedPrefs.getBoolean(KEY_STAY_AWAKE, DEFAULT_STAY_AWAKE);
        // Zero is read whenever no version code has been stored yet by updateVersionCode.
        prefs.lastAppVersion = sharedPrefs.getInt(KEY_VERSION_CODE, 0);

        return prefs;
    }

    /**
     * Every call after the first returns the same instance, so callers see later changes through
     * it; assigning its fields does not save anything.
     */
    public AppPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = readPreferences();
        }

        return appPreferences;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Before the first getAppPreferences call there is nothing to patch, and the first read
        // will load the stored values anyway.
        if (appPreferences == null) {
            // Preferences have not been loaded yet
            return;
        }

        // Only these six keys refresh the cache.
        if (key.equals(KEY_PLAY_CLICK_SOUND)) {
            appPreferences.doClick = sharedPreferences.getBoolean(key, false);
        } else if (key.equals(KEY_DO_VIBRATE)) {
            appPreferences.doVibrate = sharedPreferences.getBoolean(key, false);
        } else if (key.equals(KEY_USE_VOLUME_KEYS)) {
            appPreferences.useVolumeKeys = sharedPreferences.getBoolean(key, true);
        } else if (key.equals(KEY_STAY_AWAKE)) {
            appPreferences.stayAwake = sharedPreferences.getBoolean(key, true);
        } else if (key.equals(KEY_DO_SPEAK)) {
            appPreferences.doSpeak = sharedPreferences.getBoolean(key, true);
        } else if (key.equals(KEY_DO_SPEAK_COUNTER_NAME)) {
            appPreferences.doSpeakCounterName = sharedPreferences.getBoolean(key, true);
        }
    }

    public void updateVersionCode(int versionCode) {
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Store new version code
        editor.putInt(KEY_VERSION_CODE, versionCode);

        // Write preferences
        editor.commit();

        // The change listener does not handle the version key, so the cached copy is set here
        // directly; with no cache yet, the next read loads the stored value.
        if (appPreferences != null) {
            appPreferences.lastAppVersion = versionCode;
        }
    }
}
