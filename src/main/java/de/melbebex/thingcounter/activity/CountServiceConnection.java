/*
 * Service connection that stores the count service on the owning activity once the service binds,
 * sets its bound flag and then calls its hook. A disconnect only clears the bound flag and leaves
 * countService as it was.
 */
package de.melbebex.thingcounter.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.melbebex.thingcounter.service.CountServiceBinder;

/**
 * The service connection for the CountService that upon connect stores a reference to the service.
 */
class CountServiceConnection implements ServiceConnection {
    final ServiceBoundActivity activity;

    CountServiceConnection(ServiceBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service to return a CountServiceBinder when it is bound.
        CountServiceBinder binder = (CountServiceBinder) iBinder;
        activity.countService = binder.getService();

        activity.bound = true;

        // This is called last, so the hook can already use countService and sees bound set.
        activity.onServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.bound = false;
    }
}
