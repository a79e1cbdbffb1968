/*
 * Clears the switch's isAnimating flag, letting the outer runnable act again.
 */
package com.meltavex.finance.android.view;

class SlipButton$1$1 implements Runnable {

	private SlipButton$1 owner;

	SlipButton$1$1(SlipButton$1 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.slipButton.isAnimating = false;
	}
}
