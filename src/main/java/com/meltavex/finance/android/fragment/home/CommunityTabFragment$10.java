/*
 * Connects the list's pull gestures to the fragment: loading more asks for the next page of posts
 * in mode 2, while refresh reloads the banner, the blocks and the first page.
 */
package com.meltavex.finance.android.fragment.home;

import com.meltavex.finance.android.view.XListView;

class CommunityTabFragment$10 implements XListView.IXListViewListener {
	private CommunityTabFragment outer;
	CommunityTabFragment$10(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public final void onLoadMore() {
		//2 为加载更多
		outer.loadPosts(2);
	}

	@Override
	public final void onRefresh() {
		outer.loadAllData();
	}
	public final void onScrollPosition(int type) {

	}
}
