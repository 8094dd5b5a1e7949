/*
 * A callback with no arguments; implementations read the new page from the pager themselves.
 */
package de.melbebex.thingcounter.intro;

public interface PageChangeListener {
    void onPageChanged();
}
