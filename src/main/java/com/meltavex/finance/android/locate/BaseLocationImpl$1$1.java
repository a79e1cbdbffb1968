/*
 * Waits on the impl's shared lock until the service connection delivers a bound service. It then
 * posts the next step back to the impl's handler so the request is started there.
 */
package com.meltavex.finance.android.locate;

class BaseLocationImpl$1$1 extends Thread {
    final BaseLocationImpl$1 task;

    BaseLocationImpl$1$1(BaseLocationImpl$1 task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // wait until the location service has been bound
            if (this.task.locationImpl.locationService == null) {
                Object locklock = this.task.locationImpl.lock;
                synchronized (locklock) {
                    // Re-checked under the lock because onServiceConnected stores the service
                    // before it notifies; waiting without this check could block forever.
                    if (this.task.locationImpl.locationService == null)
                    this.task.locationImpl.lock.wait();
                }
            }
        }
        catch (InterruptedException exception) {
            // An interrupt only prints the stack trace; the follow-up is still posted and checks
            // the service itself.
            exception.printStackTrace();
        }
        BaseLocationImpl.getHandler(this.task.locationImpl).post(new BaseLocationImpl$1$1$1(this));
    }
}
