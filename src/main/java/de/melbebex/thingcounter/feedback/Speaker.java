/*
 * Wraps a text-to-speech engine that is created lazily on the first speak call. The engine
 * initialises asynchronously, so text that arrives before SpeakerInitListener sets ready is parked
 * in pendingText. That listener then speaks it once a language has been chosen.
 */
package de.melbebex.thingcounter.feedback;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class Speaker {

    private TextToSpeech tts;
    boolean ready;
    String pendingText;

    /**
     * Releases any earlier engine before creating a new one.
     */
    void initTts(Context context) {
        shutdown();
        tts = new TextToSpeech(context, new SpeakerInitListener(this));
    }

    void speakText(String text) {
        // QUEUE_FLUSH drops anything still queued, so rapid counts speak only the newest text.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Returns true and switches the engine's language only when the locale is available at
     * language, country or variant level. Any other result code leaves the language unchanged and
     * returns false.
     */
    boolean setLanguageIfAvailable(Locale locale) {
        int result = tts.isLanguageAvailable(locale);
        boolean valid;
        switch (result) {
            case TextToSpeech.LANG_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                tts.setLanguage(locale);
                valid = true;
                break;
            default:
                valid = false;
        }
        return valid;
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    public void speak(Context context, String text) {
        if (tts == null) {
            initTts(context);
        }
        // Only the latest pending text is kept, because each call made before readiness overwrites
        // it.
        if (ready) {
            speakText(text);
        } else {
            // Spoken once the engine has finished initialising
            pendingText = text;
        }
    }
}
