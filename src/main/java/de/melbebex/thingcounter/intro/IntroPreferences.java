/*
 * Reads and writes one integer in the app's default shared preferences under the key
 * "introLastShownOnVersion"; reading returns -1 if the value was never written.
 */
package de.melbebex.thingcounter.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

public class IntroPreferences {

	private SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public int getLastShownVersion(Context context) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt("introLastShownOnVersion", -1);
	}
	
	@SuppressWarnings("deprecation")
	public void markShownVersion(Context context) {
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The stored value is the constant 29. apply writes in the background, while commit on
		// older releases writes synchronously.
		editor.putInt("introLastShownOnVersion", 29);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}
	
}
