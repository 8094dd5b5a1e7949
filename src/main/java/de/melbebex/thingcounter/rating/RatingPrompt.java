/*
 * Decides at construction whether to ask for a rating. Unless the user has already answered, it
 * records this app start and shows the dialog once days of use reach the threshold. The dialog's
 * listeners either mark the prompt as answered, which stops both tracking and prompting, or
 * restart the day count.
 */
package de.melbebex.thingcounter.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.melbebex.thingcounter.ui.DialogFactory;

public class RatingPrompt {

    /**
     * Days of use needed before the dialog appears; the comparison is >=, so the sixth distinct
     * day triggers it.
     */
    private static int promptThreshold = 6;
    final Context context;

    public RatingPrompt(Context context) {
        this.context = context;
        if (!hasResponded()) {
            checkAndPrompt();
        }
    }

    private boolean hasResponded() {
        // A missing flag reads as false, so a fresh install counts as not yet answered.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("userRespondedToRatingRequest", false);
    }

    private void checkAndPrompt() {
        // Records the start before reading the day count, so today's use is included.
        AppUsageTracker.recordAppStart(context);
        if (AppUsageTracker.getDaysUsed() >= promptThreshold) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        DialogInterface.OnClickListener ratePrompt = new RatePromptListener(this);
        DialogInterface.OnClickListener dismissPrompt = new DismissPromptListener(this);
        DialogInterface.OnClickListener resetUsage = new ResetUsageListener(this);
        DialogInterface.OnCancelListener cancelPrompt = new CancelPromptListener(this);
        DialogFactory.ratingReminderDialog(context, ratePrompt, dismissPrompt, resetUsage,
                cancelPrompt).show();
    }

    final void markResponded() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("userRespondedToRatingRequest", true);
        editor.commit();
    }
}
