package de.melbebex.thingcounter.model;

/**
 * Plain holder of the app settings, filled by AppPreferencesManager. Its fields are public and
 * mutable, so a shared instance sees later listener updates.
 */
public class AppPreferences {
    /**
     * Whether to speak number changes or not.
     */
    public boolean doSpeak;

    /**
     * Whether to include counter's name into the spoken text or not.
     */
    public boolean doSpeakCounterName;

    /**
     * Whether to vibrate when counting up or down or not.
     */
    public boolean doVibrate;

    /**
     * Whether to play click sound when counting up or down or not.
     */
    public boolean doClick;

    /**
     * Whether to use volume keys to count up and down.
     */
    public boolean useVolumeKeys;

    /**
     * Whether to stay awake while this app resides on screen.
     */
    public boolean stayAwake;

    /**
     * The last run version of this application.
     */
    public int lastAppVersion;
}
