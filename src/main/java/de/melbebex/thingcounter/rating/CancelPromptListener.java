/*
 * Cancelling the rating dialog does nothing here, so the responded flag stays unset and the prompt
 * can show again on a later start.
 */
package de.melbebex.thingcounter.rating;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnCancelListener {

    final RatingPrompt prompt;

    CancelPromptListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    public void onCancel(DialogInterface dialog) {}
}
