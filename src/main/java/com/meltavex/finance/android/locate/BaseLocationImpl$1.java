/*
 * Starts one locate request for a listener. When caching is allowed and the stored position is
 * fresh enough, it answers from the cache and stops there. Otherwise, with the service unbound, it
 * asks for binding and starts a thread that waits for it. With the service already bound, it
 * starts locating directly.
 */
package com.meltavex.finance.android.locate;

import com.meltavex.mobile.android.utils.AppInfo;

class BaseLocationImpl$1 implements Runnable {
    /**
     * Passed to LocationCache.load; null leaves only the built-in five-minute age limit.
     */
    private Long maxAge;
    BaseLocationImpl locationImpl;
    BaseLocationImpl$LocateStatusListener listener;
    /**
     * Copied into the handler's reportEnabled, so false suppresses all position reports from
     * reportLocation.
     */
    boolean autoRetry;
    private boolean useCache;

    @Override
    public void run() {
        boolean canGetLocFromCache = false;
        // If the cache is stale or unreadable, control falls through to a live request.
        if (useCache) {
            LocationCache cache = LocationCache.load(AppInfo.getApplication(), maxAge);
            canGetLocFromCache = cache.valid;
            if (canGetLocFromCache) {
                BaseLocationImpl$LocateStatusListener locatelistener = listener;
                long latitude = cache.latitude;
                long longitude = cache.longitude;
                int needDeflect = cache.needDeflect;
                Long timestamp = Long.valueOf(cache.timestamp);
                // Cache hits deliver null rather than the cached coordinates.
                locatelistener.onLocated(null);
                return;
            }
        }
        Object locationLocker = this.locationImpl.lock;
        // Held while testing the service so the check and the waiter start are ordered against
        // onServiceConnected, which notifies on the same lock.
        synchronized (locationLocker) {
            if (this.locationImpl.locationService == null) {
                this.locationImpl.checkServiceReady();
                // The waiter blocks on lock.wait, which releases this monitor, so the connection
                // callback can still enter it.
                new BaseLocationImpl$1$1(this).start();
            }
            else {
                BaseLocationImpl$LocateHandler locationHandler = new BaseLocationImpl$LocateHandler(this.locationImpl, listener, this.locationImpl.getClass().getName());
                locationHandler.setReportEnabled(this.autoRetry);
                if (this.locationImpl.locationService != null) {
                    this.locationImpl.locationService.startLocating(locationHandler, 0, false, true);
                }
            }
        }
    }
}
