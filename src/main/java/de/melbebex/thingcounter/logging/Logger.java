/*
 * Static logging entry points whose bodies are empty, so every call to them has no effect.
 */
package de.melbebex.thingcounter.logging;

public class Logger {

    public static void logWarning(String tag, String message) {}

    public static void logError(String tag, String message, Throwable tr) {}

    public static void logDebug(String tag, String message) {}

    public static void logInfo(String tag, String message) {}
}
