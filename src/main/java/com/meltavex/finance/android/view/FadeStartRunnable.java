/*
 * Begins the fade loop from a posted message, provided fading is still enabled when it runs.
 */
package com.meltavex.finance.android.view;

class FadeStartRunnable implements Runnable {
    private UnderLineIndicator indicator;

    FadeStartRunnable(UnderLineIndicator indicator) {
        this.indicator = indicator;
    }

    public void run() {
        if (indicator.fadeEnabled) {
            indicator.post(indicator.fadeRunnable);
        }
    }
}
