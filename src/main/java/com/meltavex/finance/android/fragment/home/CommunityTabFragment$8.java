/*
 * Handles the block-list response. While the fragment is active and the service reports success,
 * it replaces blockInfos with the blocks parsed from blockList, then schedules the header update
 * on the UI thread.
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

class CommunityTabFragment$8 implements INetResponse {
	final CommunityTabFragment outer;

	CommunityTabFragment$8(CommunityTabFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (Methods.isFragmentActive(outer)) {
			if (response != null) {
				LogU.verbose("CommunityTabFragment", "mCommunityPostBlockResp", "");
				Logger.json(response.toJsonString());
				final JsonObject obj = (JsonObject) response;
				if (ServiceError.handleError(obj, true)) {
					// blockInfos is created on first use and cleared before filling, so each
					// response replaces the earlier blocks instead of adding to them.
					if (outer.blockInfos == null) {
						outer.blockInfos = new ArrayList();
					}
					outer.blockInfos.clear();

					outer.blockInfos.addAll(CommunityPostListFragment.DataParser.parseBlocks(obj.getJsonArray("blockList")));
					// The header views are updated through runOnUiThread, so they are only touched
					// on the UI thread.
					outer.getActivity().runOnUiThread(new CommunityTabFragment$8$1(CommunityTabFragment$8.this));
				}
			}
		}
	}
}
