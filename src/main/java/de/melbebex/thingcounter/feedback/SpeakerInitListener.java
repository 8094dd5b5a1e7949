/*
 * Receives the engine's init result, picks a language and releases any text that was waiting in
 * the Speaker.
 */
package de.melbebex.thingcounter.feedback;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class SpeakerInitListener implements TextToSpeech.OnInitListener {

    final Speaker speaker;

    SpeakerInitListener(Speaker speaker) {
        this.speaker = speaker;
    }

    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // English is tried only when the default locale is unavailable. If neither is
            // available, ready stays false and text keeps waiting.
            boolean languageSet = speaker.setLanguageIfAvailable(Locale.getDefault())
                    || speaker.setLanguageIfAvailable(Locale.ENGLISH);

            if (languageSet) {
                speaker.ready = true;
                if (speaker.pendingText != null) {
                    speaker.speakText(speaker.pendingText);
                    // Cleared so that the same text is not spoken a second time.
                    speaker.pendingText = null;
                }
            }
        }
    }
}
