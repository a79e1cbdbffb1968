/*
 * Calls the before-change listener unless the switch is animating, setting isAnimating and posting
 * its reset 250 ms later on the app handler, so repeats within that window do nothing.
 */
package com.meltavex.finance.android.view;

import android.view.View;

import com.meltavex.mobile.android.utils.AppInfo;

class SlipButton$1 implements Runnable {
    private View view;
    SlipButton slipButton;
    private SlipButton$BeforeChangeListener listener;

    SlipButton$1(SlipButton slipButton, View view, SlipButton$BeforeChangeListener listener) {
        this.slipButton = slipButton;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
    	//防止重复动画
    	if ( !slipButton.isAnimating ){
    		slipButton.isAnimating = true;
    		View target = view;
    		listener.onBeforeChange();
    		AppInfo.getHandler().postDelayed(new SlipButton$1$1(this), 250);
    	}
    }
}
