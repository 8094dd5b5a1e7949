/*
 * Runs once at process start: sets up AppLinks and the preferences manager, then migrates stored
 * data when the saved app version is below 29. Data saved by versions below 13 also goes through
 * the legacy conversion before the version is updated. If the conversion fails, the error is
 * logged and the stored version stays old, so the migration runs again on the next start.
 */
package de.melbebex.thingcounter;

import android.app.Application;

import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.storage.ConversionException;
import de.melbebex.thingcounter.storage.LegacyMigrator;
import de.melbebex.thingcounter.g.AppLinks;
import de.melbebex.thingcounter.model.AppPreferences;
import de.melbebex.thingcounter.model.AppPreferencesManager;

public class ThingCounterApplication extends Application {

    private static final String TAG = ThingCounterApplication.class.getSimpleName();
    private AppPreferencesManager preferencesManager;

    @Override
    public void onCreate() {
        AppLinks.initialize(this);

        preferencesManager = new AppPreferencesManager(this);

        if (needsUpgrade()) {
            // The 29 here and the 29 in needsUpgrade must change together, or the upgrade would
            // run on every start or never.
            migrateData(29, getAppPreferences().lastAppVersion);
        }
        super.onCreate();
    }

    public AppPreferences getAppPreferences() {
        return preferencesManager.getAppPreferences();
    }

    private boolean needsUpgrade() {
        return 29 > getAppPreferences().lastAppVersion;
    }

    private void migrateData(int newVersion, int oldVersion) {
        try {
            // data of versions before 13 has to be converted
            if (oldVersion < 13) {
                new LegacyMigrator(this).migrateLegacyData();
            }
            // Reached only if the conversion did not throw. For example, a stored version of 10
            // with a failing conversion stays 10.
            preferencesManager.updateVersionCode(newVersion);
        } catch (ConversionException e) {
            Logger.logError(TAG, "cannot convert data from old version " + oldVersion, e);
        }
    }
}
