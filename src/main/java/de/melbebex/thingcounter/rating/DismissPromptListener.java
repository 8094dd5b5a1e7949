/*
 * Declining marks the prompt as answered, so later RatingPrompt instances skip both usage tracking
 * and the dialog.
 */
package de.melbebex.thingcounter.rating;

import android.content.DialogInterface;

class DismissPromptListener implements DialogInterface.OnClickListener {

    final RatingPrompt prompt;

    DismissPromptListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        prompt.markResponded();
    }
}
