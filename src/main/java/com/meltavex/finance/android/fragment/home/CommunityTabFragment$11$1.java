/*
 * Runs two seconds after the no-more-data toast and clears the flag, so the toast can appear
 * again.
 */
package com.meltavex.finance.android.fragment.home;

class CommunityTabFragment$11$1 implements Runnable {
	private CommunityTabFragment$11 outer;
	CommunityTabFragment$11$1(CommunityTabFragment$11 outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.toastShown = false;
	}
}
