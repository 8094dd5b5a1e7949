/*
 * Dialog button handler that resets the counter captured at construction, working through the
 * widget reset activity.
 */
package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

import de.melbebex.thingcounter.model.CounterFacade;

/**
 * Resets the counter on click.
 */
class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final WidgetResetActivity activity;
    final CounterFacade facade;

    ResetConfirmClickListener(WidgetResetActivity activity, CounterFacade facade) {
        this.activity = activity;
        this.facade = facade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the counter's id is passed on, and the activity resets it through the count service
        // and then finishes.
        activity.resetCounter(facade.getId());
    }
}
