/*
 * Shows the app-wide preferences from the app_preferences XML resource and listens for changes to
 * the default shared preferences. The listener is registered in onCreate and removed in onDestroy,
 * so callbacks arrive only while the fragment exists. When a key changes, a list preference stored
 * under that key gets its summary set to the entry now selected. On devices without a vibrator the
 * vibrate option is dropped from the feedback category before the screen is shown.
 */
package de.melbebex.thingcounter.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.g.AppLinks;

import java.util.HashMap;
import java.util.Map;

public class AppPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Maps preference keys to list preferences whose summary should follow their value; a changed
     * key with no entry here is ignored.
     */
    private Map<String, ListPreference> listPreferences = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        Map<String, ?> prefs = sharedPreferences.getAll();
        for (String key : prefs.keySet()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so no change callbacks reach this fragment
        // after it is destroyed.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.app_preferences);

        // without vibration support the vibrate option is removed from the feedback settings
        if (!AppLinks.hasVibrator(getActivity())) {
            Preference vibratePreference = findPreference("pref_key_vibrate_on_click");
            PreferenceCategory feedbackCategory =
                    (PreferenceCategory) findPreference(getResources().getString(R.string.pref_key_feedback_settings));
            feedbackCategory.removePreference(vibratePreference);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ListPreference pref = listPreferences.get(key);
        if (pref != null)
        {
            // getEntry is the label of the chosen value, so the summary shows what the user picked
            // rather than the stored value.
            pref.setSummary(pref.getEntry());
        }
    }
}
