/*
 * Builds the app's confirmation and prompt dialogs from string resources and listeners passed in
 * by the caller, and returns each one without showing it, so the caller decides when to call
 * show(). Every method follows the same steps: an AlertDialog.Builder on the given context gets a
 * title, a message and buttons, and create() produces the dialog. Button click listeners run when
 * a button is pressed. An OnCancelListener runs only when the dialog is cancelled instead of
 * answered through a button, for example by the back key.
 */
package de.melbebex.thingcounter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import de.melbebex.thingcounter.R;

/**
 * Utility class for creating dialogs.
 */
public class DialogFactory {

    /**
     * Confirmation for resetting one counter. The dialog cancel listener is optional here.
     */
    public static Dialog resetDialog(
            Context context,
            int currentValue,
            DialogInterface.OnClickListener onConfirmListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnCancelListener onDialogCancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.reset_title));
        // Every occurrence of the literal placeholder in the message is replaced by the decimal
        // value, so with currentValue 42 the text reads 42 where the placeholder stood. A message
        // without the placeholder is shown unchanged.
        builder.setMessage(context.getString(R.string.reset_message).replace("$$$VALUE$$$", String.valueOf(currentValue)));
        builder.setNegativeButton(context.getString(R.string.button_cancel), onCancelListener);
        builder.setPositiveButton(context.getString(R.string.button_confirm), onConfirmListener);

        // Skipping the call when the listener is null leaves the builder's default, so cancelling
        // the dialog then runs no extra callback.
        if (onDialogCancelListener != null) {
            builder.setOnCancelListener(onDialogCancelListener);
        }

        return builder.create();
    }

    public static Dialog resetAllDialog(
            Context context,
            DialogInterface.OnClickListener onConfirmListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.reset_all_title));
        builder.setMessage(context.getString(R.string.reset_all_message));
        // A null listener still lets Cancel close the dialog, because AlertDialog dismisses itself
        // after any button press; only confirmation reaches the caller.
        builder.setNegativeButton(context.getString(R.string.button_cancel), null);
        builder.setPositiveButton(context.getString(R.string.button_confirm), onConfirmListener);

        return builder.create();
    }

    /**
     * Unlike resetDialog, onDialogCancelListener is passed to the builder without a null check.
     */
    public static Dialog deleteDialog(
            Context context,
            DialogInterface.OnClickListener onConfirmListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnCancelListener onDialogCancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.delete_title));
        builder.setMessage(context.getString(R.string.delete_message));
        builder.setNegativeButton(context.getString(R.string.button_cancel), onCancelListener);
        builder.setPositiveButton(context.getString(R.string.button_confirm), onConfirmListener);
        builder.setOnCancelListener(onDialogCancelListener);

        return builder.create();
    }

    public static Dialog ratingReminderDialog(
            Context context,
            DialogInterface.OnClickListener onAcceptListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnClickListener onDecideLaterListener,
            DialogInterface.OnCancelListener onDialogCancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.dialog_rating_reminder_headline));
        builder.setMessage(context.getString(R.string.dialog_rating_reminder_text));
        // Three outcomes map to three buttons, each with its own listener: negative declines,
        // positive accepts and neutral postpones. The separate cancel listener below covers
        // leaving the dialog without a button.
        builder.setNegativeButton(context.getString(R.string.dialog_rating_reminder_no_thanks), onCancelListener);
        builder.setPositiveButton(context.getString(R.string.dialog_rating_reminder_yes_please), onAcceptListener);
        builder.setNeutralButton(context.getString(R.string.dialog_rating_reminder_later), onDecideLaterListener);
        builder.setOnCancelListener(onDialogCancelListener);

        return builder.create();
    }
}
