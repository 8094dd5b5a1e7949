/*
 * Turns one counting event into user feedback: a click sound, a spoken count and a short
 * vibration. Each of these is gated by its own flag in the shared AppPreferences, and the flags
 * are read at call time rather than at construction. announce always runs them in that order:
 * click, speech, vibration.
 */
package de.melbebex.thingcounter.feedback;

import android.content.Context;
import android.os.Vibrator;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.model.AppPreferences;

public class Feedback {

    private final Context context;
    private final AppPreferences preferences;
    private final Speaker speaker;
    private final Vibrator vibrator;
    private final ClickSounds clickSounds;

    public Feedback(Context context, AppPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        clickSounds = new ClickSounds(context, R.raw.click);
        speaker = new Speaker();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void speakCount(String counterName, int count) {
        if (preferences.doSpeak) {
            String countText = String.valueOf(count);
            if (preferences.doSpeakCounterName) {
                // With the name flag on, a count of 7 for a counter named "Cups" yields "7 Cups".
                countText += " " + counterName;
            }
            speaker.speak(context, countText);
        }
    }

    private void playClick(boolean longClick) {
        if (preferences.doClick) {
            if (longClick) {
                clickSounds.playLong();
            }
            else {
                clickSounds.playShort();
            }
        }
    }

    private void vibrate() {
        if (preferences.doVibrate) {
            // Vibrates for 50 milliseconds.
            vibrator.vibrate(50);
        }
    }

    public void stopSpeaking() {
        if (speaker != null) {
            // Stops any speech in progress and releases the text-to-speech engine.
            speaker.shutdown();
        }
    }

    /**
     * longClick only picks which of the two click pools plays; the count and the name are used for
     * speech alone.
     */
    public void announce(boolean longClick, String counterName, int count) {
        playClick(longClick);
        speakCount(counterName, count);
        vibrate();
    }
}
