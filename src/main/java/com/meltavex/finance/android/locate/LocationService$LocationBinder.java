/*
 * Binder that holds the LocationService it was built with and returns it from getService to bound
 * clients.
 */
package com.meltavex.finance.android.locate;

import android.os.Binder;

public class LocationService$LocationBinder  extends Binder{
    private LocationService service ;
    public LocationService$LocationBinder(LocationService service) {
        super();
        this.service = service;
    }
    public final LocationService getService(){
        return service;
    }
}
