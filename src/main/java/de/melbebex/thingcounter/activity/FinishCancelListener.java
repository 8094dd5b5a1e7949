package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * Finishes the reset activity when the dialog is cancelled.
 */
class FinishCancelListener implements DialogInterface.OnCancelListener {
    final WidgetResetActivity activity;

    FinishCancelListener(WidgetResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or an outside touch ends the activity in the same way as the dismiss button.
        activity.finish();
    }
}
