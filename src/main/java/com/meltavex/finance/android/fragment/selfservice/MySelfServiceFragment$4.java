/*
 * Network callback for the favorite-fund list request. It hides the progress dialog, and when
 * ServiceError.handleError accepts the response it caches the raw JSON, clears favoriteItems if
 * refresh is set, and appends one FundItem per entry of favoriteFundVoList. If the fragment is
 * still active, it then hands off to MySelfServiceFragment$5 on the UI thread to redraw. A null
 * response only hides the progress dialog and leaves the list and its pull state as they were.
 */
package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class MySelfServiceFragment$4 implements INetResponse {
	private MySelfServiceFragment fragment;

	MySelfServiceFragment$4( MySelfServiceFragment mySelfServiceFragment, boolean isRefresh ) {
		this.fragment = mySelfServiceFragment;
		this.refresh = isRefresh;
	}
	/**
	 * When true, existing favorites are cleared before parsing, so the response replaces the list
	 * rather than extending it; loadFavorites always passes true.
	 */
	private boolean refresh;

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		fragment.hideProgress();
		if (response != null) {
			JsonObject responses = (JsonObject) response;
			if (ServiceError.handleError(responses, true)) {
				JsonFileUtil.save(
						JsonFileUtil$JSONCACHETYPE.favoriteFundType,
						response);
				JsonArray fundArray = responses.getJsonArray("favoriteFundVoList");
				if (this.refresh) {
					fragment.favoriteItems.clear();
				}

				if (fundArray != null && fundArray.size() > 0) {
					for (int i = 0; i < fundArray.size(); i++) {
						JsonObject dataJson = (JsonObject) fundArray.get(i);
						FundItem item = new FundItem();
						item.dateRange = dataJson.getString("all");
						// productId is kept both as an int in buyStatus and as a string in
						// redeemStatus; compare selection matches on buyStatus, while removal
						// matches on redeemStatus.
						item.buyStatus = (int) dataJson
								.getNum("productId");
						item.redeemStatus = String.valueOf(item.buyStatus);
						item.isCurrency = dataJson.getBool(
								"currency");
						item.fundCode = dataJson.getString("fundCode");
						item.fundName = dataJson.getString("fundName");
						item.dividendPolicy = dataJson.getString("fundType");
						item.accumulatedValue = dataJson.getString("month");
						item.monthlyGrowth = dataJson
								.getString("range");
						item.netValue = dataJson.getString("unit");
						item.sectorName = Methods.formatDate(dataJson
								.getNum("createDate"));

						fragment.favoriteItems.add(item);
					}
				}

			}

			// The redraw is posted even when handleError rejected the response, so the list view
			// and refresh state are still reset.
			if (Methods.isFragmentActive(this.fragment)) {
				fragment.getActivity().runOnUiThread(new MySelfServiceFragment$5(fragment));
			}
		}
	}
}
