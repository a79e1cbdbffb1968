/*
 * Advances the banner pager one page per run and reposts itself every 2000 ms; e.g. index 3 with 3
 * banners shows page 0 and stores 1.
 */
package com.meltavex.finance.android.fragment.home;

class SelectionFragment$ViewRunnable implements Runnable {
	private SelectionFragment fragment;

	SelectionFragment$ViewRunnable(SelectionFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		// nothing to rotate while there are no banners
		if(this.fragment.bannerList.isEmpty()) {
			return;
		}
		int pos = this.fragment.index % this.fragment.bannerList.size();
		this.fragment.resetIndicators();
		this.fragment.selectIndicator(pos);
		fragment.index = pos + 1;
		this.fragment.bannerPager.setCurrentItem(pos);
		this.fragment.handler.postDelayed(this.fragment.autoScroller, 2000L);
	}
}
