/*
 * Handles the response for the banner topics. While the fragment is active and the service reports
 * success, it rebuilds the shared themes list from headList. It then hands off to the UI thread to
 * redraw the dots and the banner. Each headList entry becomes one BuyFragment.Theme carrying its
 * html5Url, page type, image URL and name.
 */
package com.meltavex.finance.android.fragment.home;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

class CommunityTabFragment$7 implements INetResponse {
	final CommunityTabFragment outer;

	CommunityTabFragment$7(CommunityTabFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (Methods.isFragmentActive(outer)) {
			if (response != null) {
				LogU.verbose("CommunityTabFragment", "mRecommendedPostImageResp", "");
				Logger.json(response.toJsonString());
				final JsonObject obj = (JsonObject) response;
				// A true result from handleError means success. On false nothing changes and the
				// banner keeps its old themes.
				if (ServiceError.handleError(obj, true)) {
					obj.getJsonArray("bodyList");
					JsonArray head = obj.getJsonArray("headList");
					obj.getJsonArray("tabs");

					if (head != null) {
						if (outer.themes == null) {
							outer.themes = new ArrayList<BuyFragment.Theme>();
						}
						// Clearing before adding replaces the themes instead of appending, so a
						// response with three entries leaves exactly three themes.
						outer.themes.clear();

						for (int i = 0; i < head.size(); i++) {
							JsonObject topicInfo = (JsonObject) head.get(i);
							BuyFragment.Theme theme = new BuyFragment.Theme();
							theme.html5Url = topicInfo.getString("html5Url");
							theme.themePageType = (int) topicInfo.getNum("themePageType");
							theme.imgUrl = topicInfo.getString("imgUrl");
							theme.name = topicInfo.getString("name");
							outer.themes.add(theme);
						}
					}
					// The banner is rebuilt even when headList is absent, using whatever themes
					// the list still holds.
					outer.getActivity().runOnUiThread(new CommunityTabFragment$7$1(this));
				}
			}
		}
	}
}
