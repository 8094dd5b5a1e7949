/*
 * Relays a chosen colour to the selector, updating it first and then notifying the selector's own
 * listener when one is set.
 */
package de.melbebex.thingcounter.ui.color;

class ColorSelectorCallback implements ColorListener {
    final ColorSelector selector;

    ColorSelectorCallback(ColorSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onColorChanged(CompositeColor color) {
        selector.setColor(color);
        if (selector.colorListener != null) {
            selector.colorListener.onColorChanged(color);
        }
    }
}
