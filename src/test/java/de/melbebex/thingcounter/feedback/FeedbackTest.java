/*
 * Drives the real counter screen and checks which feedback a count produces. Setup creates a
 * counter named "Laps" with step 1 through the bound service and opens CounterActivity for it.
 * count() then delivers one touch and drains the main looper. The test reaches into the service's
 * private feedback fields with ReflectionHelpers to get the click SoundPool. It then flips the
 * boolean preferences between counts and checks sound, speech and vibration through Robolectric
 * shadows.
 */
package de.melbebex.thingcounter.feedback;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import de.melbebex.thingcounter.AppHost;
import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.activity.CounterActivity;
import de.melbebex.thingcounter.intro.IntroPreferences;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A count change gives click sound, spoken count and vibration, each only when its
 * setting is on.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private Activity counterScreen;

    @Before
    public void setUp() {
        // Records the intro as already shown, so the intro is not the screen that opens.
        new IntroPreferences().markShownVersion(AppHost.app());
        // Must run before AppHost.service is used below.
        AppHost.bindService();
        CounterConfiguration.Builder builder = new CounterConfiguration.Builder();
        builder.setName("Laps");
        builder.setIncreaseValue(1);
        // No start value is set; the spoken "2 Laps" after the second count shows the count
        // starting at 0 and rising by 1 per touch.
        int id = AppHost.service.createCounter(builder.build()).getId();
        counterScreen = AppHost.start(CounterActivity.createIntent(AppHost.app(), id));
    }

    /**
     * Touches the counter screen, which adds one step.
     */
    private void count() {
        // A single ACTION_DOWN at x 100, y 300 with down time, event time and meta state 0 is
        // enough to count one step.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0);
        counterScreen.dispatchTouchEvent(touch);
        touch.recycle();
        // Runs the posted main-looper work, so the feedback has happened before any assertion.
        AppHost.idle();
    }

    private static void set(String key, boolean value) {
        // commit writes synchronously, so the next count already sees the new setting.
        PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit().putBoolean(key, value).commit();
    }

    @Test
    public void countingGivesTheFeedbackItsSettingsAskFor() {
        // The sound pool of the service's feedback; the host reports the click sound loaded.
        Object clickSounds = ReflectionHelpers.getField(
                ReflectionHelpers.getField(AppHost.service, "notifier"), "clickSounds");
        SoundPool clicks = ReflectionHelpers.getField(clickSounds, "shortPool");
        shadowOf(clicks).notifyResourceLoaded(R.raw.click, true);
        Vibrator vibrator = (Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE);
        // Makes the default locale available, so the speech engine's language setup can succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());

        // defaults: click sound only
        count();
        // With default settings, the click plays, no speech engine has been created yet, and the
        // vibrator has run for 0 ms.
        assertTrue(shadowOf(clicks).wasResourcePlayed(R.raw.click));
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        set("pref_key_click_sound", false);
        set("pref_key_speak_on_click", true);
        set("pref_key_vibrate_on_click", true);
        // Clears the record of earlier plays, so the later assertFalse covers only this count.
        shadowOf(clicks).clearPlayed();
        count();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech engine is created on this count; the test fires its init callback by hand
        // with SUCCESS, after which the count and the name are spoken.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("2 Laps", shadowOf(speech).getLastSpokenText());
        // Vibration lasts 50 ms per count.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        assertFalse(shadowOf(clicks).wasResourcePlayed(R.raw.click));

        set("pref_key_speak_counter_name", false);
        // The same speech instance speaks again without another init; with the name setting off,
        // only the number 3 remains.
        count();
        assertEquals("3", shadowOf(speech).getLastSpokenText());
    }
}
