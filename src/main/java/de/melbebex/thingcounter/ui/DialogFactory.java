package de.melbebex.thingcounter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.n;

import de.melbebex.thingcounter.R;

/**
 * Utility class for creating dialogs.
 */
public class DialogFactory {

    /**
     * Confirmation for resetting one counter. The second cancel listener is optional here.
     */
    public static Dialog resetDialog(
            Context context,
            int currentValue,
            DialogInterface.OnClickListener onConfirmListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnCancelListener onCancelListener2) {

        n builder = new n(context);

        builder.a(context.getString(R.string.reset_title));
        // Every "$$$VALUE$$$" token in the reset_message string is replaced with currentValue. If
        // the resource lacks that exact token, the number does not appear.
        builder.b(context.getString(R.string.reset_message).replace("$$$VALUE$$$", String.valueOf(currentValue)));
        builder.b(context.getString(R.string.button_cancel), onCancelListener);
        builder.a(context.getString(R.string.button_confirm), onConfirmListener);

        // Only passed to the builder when present, so callers may pass null.
        if (onCancelListener2 != null) {
            builder.a(onCancelListener2);
        }

        return builder.b();
    }

    public static Dialog resetAllDialog(
            Context context,
            DialogInterface.OnClickListener onConfirmListener) {

        n builder = new n(context);

        builder.a(context.getString(R.string.reset_all_title));
        builder.b(context.getString(R.string.reset_all_message));
        // The button_cancel label is given a null listener in this dialog.
        builder.b(context.getString(R.string.button_cancel), null);
        builder.a(context.getString(R.string.button_confirm), onConfirmListener);

        return builder.b();
    }

    /**
     * Unlike resetDialog, onCancelListener2 is passed to the builder without a null check.
     */
    public static Dialog deleteDialog(
            Context context,
            DialogInterface.OnClickListener onConfirmListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnCancelListener onCancelListener2) {

        n builder = new n(context);

        builder.a(context.getString(R.string.delete_title));
        builder.b(context.getString(R.string.delete_message));
        builder.b(context.getString(R.string.button_cancel), onCancelListener);
        builder.a(context.getString(R.string.button_confirm), onConfirmListener);
        builder.a(onCancelListener2);

        return builder.b();
    }

    /**
     * Three click listeners, one each for the no-thanks, yes-please and later labels. A separate
     * listener is called on cancel.
     */
    public static Dialog ratingReminderDialog(
            Context context,
            DialogInterface.OnClickListener onAcceptListener,
            DialogInterface.OnClickListener onCancelListener,
            DialogInterface.OnClickListener onDecideLaterListener,
            DialogInterface.OnCancelListener onCancelListener2) {

        n builder = new n(context);

        builder.a(context.getString(R.string.dialog_rating_reminder_headline));
        builder.b(context.getString(R.string.dialog_rating_reminder_text));
        builder.b(context.getString(R.string.dialog_rating_reminder_no_thanks), onCancelListener);
        builder.a(context.getString(R.string.dialog_rating_reminder_yes_please), onAcceptListener);
        builder.c(context.getString(R.string.dialog_rating_reminder_later), onDecideLaterListener);
        builder.a(onCancelListener2);

        return builder.b();
    }
}
