/*
 * Declares an empty final class that has no constants or other members.
 */
package de.melbebex.thingcounter;

public final class AppConstants {
}
