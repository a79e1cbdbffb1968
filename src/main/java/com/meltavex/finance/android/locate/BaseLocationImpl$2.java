/*
 * Bridges Android service binding to the impl's shared state. On connect it stores the
 * LocationService from the binder and wakes threads waiting on the lock; on disconnect it clears
 * the reference.
 */
package com.meltavex.finance.android.locate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BaseLocationImpl$2 implements ServiceConnection {
    private BaseLocationImpl locationImpl;

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Later messages then take the handler's onError branch.
        locationImpl.locationService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Assumes the binder is a LocationService$LocationBinder; any other binder throws
        // ClassCastException.
        locationImpl.locationService = ((LocationService$LocationBinder) iBinder).getService();
        if (locationImpl.locationService != null) {
            locationImpl.serviceRequested = false;
            Object locationLock = locationImpl.lock;
            // notifyAll wakes every waiter thread started by pending requests, not just one.
            synchronized (locationLock) {
                locationImpl.lock.notifyAll();
            }
        }
    }
}
