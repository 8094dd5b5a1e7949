/*
 * Shows a long-duration snackbar anchored to the given view with the reset-all feedback text, and
 * tints the snackbar's own view with the app's background colour resource.
 */
package de.melbebex.thingcounter.ui;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import de.melbebex.thingcounter.R;

/**
 * Utility class to create SnackBars.
 */
public class SnackbarHelper {
    public static void showResetFeedback(View view) {
        final Context context = view.getContext();
        Snackbar snackbar = Snackbar.make(view, context.getString(R.string.reset_all_feedback), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundResource(R.color.snackbar_background);
        snackbar.show();
    }
}
