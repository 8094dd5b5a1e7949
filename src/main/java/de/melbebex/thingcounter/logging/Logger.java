package de.melbebex.thingcounter.logging;

/**
 * Every method discards its arguments, so logging calls have no effect at run time.
 */
public class Logger {

    public static void logWarning(String tag, String string) {}

    public static void logError(String tag, String string, Throwable tr) {}

    public static void logDebug(String tag, String string) {}

    public static void logInfo(String tag, String string) {}
}
