package de.melbebex.thingcounter.activity;

import android.content.DialogInterface;

/**
 * Finishes the reset activity when the dialog is closed via button.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final WidgetResetActivity activity;

    FinishClickListener(WidgetResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without this call the activity would remain after the dialog closes.
        activity.finish();
    }
}
