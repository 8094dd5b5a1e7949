/*
 * On a click on the selector, hides the keyboard through KeyboardUtils with the selector's context
 * and view, then hands control to selector.handleClick.
 */
package de.melbebex.thingcounter.ui.color;

import android.view.View;

import de.melbebex.thingcounter.g.KeyboardUtils;

class ColorSelectorClickListener implements View.OnClickListener {

    final ColorSelector selector;

    ColorSelectorClickListener(ColorSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(selector.getContext(), selector);
        selector.handleClick();
    }
}
