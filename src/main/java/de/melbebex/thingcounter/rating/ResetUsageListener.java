/*
 * Postpones the prompt by restarting the day count at 1, without marking the prompt as answered.
 */
package de.melbebex.thingcounter.rating;

import android.content.DialogInterface;

class ResetUsageListener implements DialogInterface.OnClickListener {

    final RatingPrompt prompt;

    ResetUsageListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUsageTracker.startNewUsageDay(prompt.context);
    }
}
