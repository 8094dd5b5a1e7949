/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.melbebex.thingcounter.g;

class Placeholder {
}
