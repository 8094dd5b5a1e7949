/*
 * Callback contract for being told which colour has just been chosen.
 */
package de.melbebex.thingcounter.ui.color;

public interface ColorListener {
    public void onColorChanged(CompositeColor color);
}
