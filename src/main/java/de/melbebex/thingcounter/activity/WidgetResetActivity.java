package de.melbebex.thingcounter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import de.melbebex.thingcounter.db.manager.CounterManager;
import de.melbebex.thingcounter.model.CounterFacade;
import de.melbebex.thingcounter.ui.DialogFactory;

/**
 * Shows the reset dialog for the counter bound to a widget.
 */
public class WidgetResetActivity extends ServiceBoundActivity {

    /**
     * Read from the launch intent in onCreate. It is -1 when the extra is absent.
     */
    private int widgetId;

    /**
     * The dialog shown last; a new service connection replaces it.
     */
    private Dialog resetDialog;

    /**
     * This extra key must match the one read in onCreate.
     */
    public static final Intent createIntent(Context context, int widgetId) {
        Intent i = new Intent(context, WidgetResetActivity.class);

        i.putExtra("keyWidgetId", widgetId);

        return i;
    }

    /**
     * Resets the provided counter.
     */
    void resetCounter(int counterId) {
        // Uses the bound service, so it can only be reached after onServiceBound has run.
        countService.resetCounter(counterId);
        finish();
    }

    @Override
    protected void onServiceBound() {
        // Runs on every service connection, so each onStart that binds shows a new dialog in place
        // of the last one.
        CounterManager counterManager = new CounterManager(this);

        CounterFacade counterFacade = counterManager.getCounterFacadeByWidget(widgetId);

        if (resetDialog != null) {
            resetDialog.dismiss();
        }
        // When no counter is bound to this widget, no dialog is shown and the screen closes.
        if (counterFacade != null) {
            DialogInterface.OnClickListener onResetListener = new ResetConfirmClickListener(this, counterFacade);
            DialogInterface.OnClickListener onFinishListener = new FinishClickListener(this);
            DialogInterface.OnCancelListener onCancelListener = new FinishCancelListener(this);

            resetDialog = DialogFactory.resetDialog(this, counterFacade.getCounter().resetValue, onResetListener,
                    onFinishListener, onCancelListener);

            resetDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        this.widgetId = extras.getInt("keyWidgetId", -1);
    }
}
