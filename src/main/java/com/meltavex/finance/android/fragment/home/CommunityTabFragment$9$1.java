/*
 * After a successful page load, marks the load done on the list and hands the accumulated postList
 * to the adapter. It then sets paging from the hasMore flag.
 */
package com.meltavex.finance.android.fragment.home;

import com.meltavex.mobile.android.json.JsonObject;

class CommunityTabFragment$9$1 implements Runnable {
	private CommunityTabFragment$9 outer;
	private JsonObject object;
	CommunityTabFragment$9$1(CommunityTabFragment$9 outer,JsonObject object){
		this.outer = outer;
		this.object = object;
	}
	@Override
	public void run() {
		outer.outer.listView.notifyLoadSuccess();
		outer.outer.postAdapter.setItems(outer.outer.postList);
		// With hasMore false, pull-to-load is turned off and noMoreData lets the scroll listener
		// show its toast. noMoreData is reset only by a mode 1 reload.
		if (!object.getBool("hasMore")) {
			outer.outer.listView.setPullLoadEnable(false);
			outer.outer.noMoreData = true;
		} else {
			outer.outer.listView.setPullLoadEnable(true);
		}
	}
}
