/*
 * Base activity that binds the count service each time it starts and unbinds it on stop. Its
 * connection fills in countService and the bound flag. Subclasses override onServiceBound to act
 * once the service is available.
 */
package de.melbebex.thingcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v7.app.AppCompatActivity;

import de.melbebex.thingcounter.service.CountService;

/**
 * Base activity that binds and holds the reference to the count service.
 */
public abstract class ServiceBoundActivity extends AppCompatActivity {

    protected CountService countService;
    boolean bound = false;
    private ServiceConnection serviceConnection = new CountServiceConnection(this);

    @Override
    protected void onStart() {
        super.onStart();

        Intent confIntent = new Intent(this, CountService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and countService stays unset
        // until the connection callback runs.
        bindService(confIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called once the count service is bound.
     */
    protected void onServiceBound() {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbinds only after a connection was made, then resets the flag so a later stop does not
        // unbind again.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }
}
