/*
 * Lowers the indicator paint's alpha by one step per run, redraws, and re-posts itself every 30 ms
 * until alpha hits zero or fading is off.
 */
package com.meltavex.finance.android.view;

class FadeRunnable implements Runnable {
    private static final long FADE_STEP_TIME = 30L;

    private UnderLineIndicator indicator;

    FadeRunnable(UnderLineIndicator indicator) {
        this.indicator = indicator;
    }

    public void run() {
        if (indicator.fadeEnabled) {
            int curAlpha = indicator.mPaint.getAlpha();
            // Clamped at 0; with a step of 19, alpha 255 reaches 0 on the 14th run.
            int nextAlpha = Math.max(curAlpha - indicator.fadeStep, 0);
            indicator.mPaint.setAlpha(nextAlpha);
            indicator.invalidate();

            if (nextAlpha > 0) {
                indicator.postDelayed(this, FADE_STEP_TIME);
            }
        }
    }
}
