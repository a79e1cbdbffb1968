/*
 * Runs after each active post-list response, successful or not. It hides progress, stops both the
 * refresh and load-more indicators, and sets loadMode back to 0.
 */
package com.meltavex.finance.android.fragment.home;

class CommunityTabFragment$9$2 implements Runnable {
	private CommunityTabFragment$9 outer;
	CommunityTabFragment$9$2(CommunityTabFragment$9 outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		outer.outer.hideProgress();
		outer.outer.listView.stopRefresh();
		outer.outer.listView.stopLoadMore();
		outer.outer.loadMode = 0;
	}
}
