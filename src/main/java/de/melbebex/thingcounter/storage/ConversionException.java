/*
 * Checked exception that wraps any failure raised while migrating legacy counter data.
 */
package de.melbebex.thingcounter.storage;

public class ConversionException extends Exception {

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
