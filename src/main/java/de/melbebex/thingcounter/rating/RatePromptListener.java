/*
 * Opens the app's store page with the prompt's context, then marks the prompt as answered so the
 * dialog is not shown again.
 */
package de.melbebex.thingcounter.rating;

import android.content.DialogInterface;

import de.melbebex.thingcounter.g.AppLinks;

class RatePromptListener implements DialogInterface.OnClickListener {

    final RatingPrompt prompt;

    RatePromptListener(RatingPrompt prompt) {
        this.prompt = prompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppLinks.openPlayStore(prompt.context);
        prompt.markResponded();
    }
}
