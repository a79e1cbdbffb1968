/*
 * Rebuilds the dots before the banner pages, because buildBanner then selects dot 0.
 */
package com.meltavex.finance.android.fragment.home;

class CommunityTabFragment$7$1 implements Runnable {
	private CommunityTabFragment$7 outer;
	CommunityTabFragment$7$1(CommunityTabFragment$7 outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.outer.buildDots(outer.outer.themes.size());
		outer.outer.buildBanner();
	}
}
