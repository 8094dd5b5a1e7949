/*
 * Binder returned by CountService.onBind that hands bound clients the service instance for direct
 * method calls.
 */
package de.melbebex.thingcounter.service;

import android.os.Binder;

public class CountServiceBinder extends Binder {

    private CountService service;

    public CountServiceBinder(CountService service) {
        this.service = service;
    }

    public CountService getService() {
        return this.service;
    }

}
