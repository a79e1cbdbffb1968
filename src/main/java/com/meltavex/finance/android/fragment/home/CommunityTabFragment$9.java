/*
 * Handles each page of the post list. On success it adds the parsed posts to postList, clearing
 * the list first for a mode 1 reload, then advances pageIndex and posts the adapter update.
 * Whatever the outcome, it then posts the UI reset.
 */
package com.meltavex.finance.android.fragment.home;

import com.meltavex.finance.android.fragment.community.CommunityPostListFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

class CommunityTabFragment$9 implements INetResponse {
	final CommunityTabFragment outer;

	CommunityTabFragment$9(CommunityTabFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (Methods.isFragmentActive(outer)) {
			LogU.verbose("CommunityTabFragment", "mCommunitySelectionPostListResp", "here is the return:");
			if (response != null) {
				Logger.json(response.toJsonString());
			}
			final JsonObject obj = (JsonObject) response;
			if (ServiceError.handleError(obj, true)) {
				//初始化存放对象
				if (outer.postList == null) {
					outer.postList = new ArrayList();
				}
				//如果下拉刷新
				if (outer.loadMode == 1) {
					outer.postList.clear();
				}
				//存放model
				outer.postList.addAll(CommunityPostListFragment.DataParser.parsePosts(obj.getJsonArray("data")));
				// pageIndex counts pages received: after a reload it goes from 0 to 1, so the next
				// loadPosts(2) asks for page 1.
				outer.pageIndex++;
				outer.getActivity().runOnUiThread(new CommunityTabFragment$9$1(CommunityTabFragment$9.this,obj));
			}
			// Posted after the success Runnable, so the adapter is updated before loadMode returns
			// to 0 and the indicators stop.
			outer.getActivity().runOnUiThread(new CommunityTabFragment$9$2(CommunityTabFragment$9.this));
		}
	}
}
