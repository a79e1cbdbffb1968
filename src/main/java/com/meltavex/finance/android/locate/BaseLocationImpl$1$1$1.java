/*
 * Runs on the impl's handler thread once the waiter thread has finished; it repeats the
 * bound-service path of the request runnable by building a LocateHandler and starting a location
 * request.
 */
package com.meltavex.finance.android.locate;

class BaseLocationImpl$1$1$1 implements Runnable {
    private BaseLocationImpl$1$1 parentThread;

    BaseLocationImpl$1$1$1(BaseLocationImpl$1$1 parentThread) {
        this.parentThread = parentThread;
    }

    @Override
    public void run() {
        // The impl's class name becomes the handler name returned by getName.
        BaseLocationImpl$LocateHandler locationHandler = new BaseLocationImpl$LocateHandler(this.parentThread.task.locationImpl, this.parentThread.task.listener, this.parentThread.task.locationImpl.getClass().getName());
        locationHandler.setReportEnabled(this.parentThread.task.autoRetry);
        // The service can still be null here if the wait was interrupted or the service was
        // unbound again.
        if (this.parentThread.task.locationImpl.locationService != null) {
            this.parentThread.task.locationImpl.locationService.startLocating(locationHandler, 0, false, true);
        }
    }
}
