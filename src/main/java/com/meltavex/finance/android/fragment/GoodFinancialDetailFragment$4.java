/*
 * Handles the getPortfolio reply used for jumpType 1 and 2. After hiding progress it parses an
 * accepted JSON reply into detailData, then posts the header and list update and the refresh stop
 * to the UI thread. Unlike $3, it still parses detailData when the activity is gone and skips only
 * the UI posts.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;

import com.meltavex.finance.android.data.PortfolioDetailDataV3;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class GoodFinancialDetailFragment$4 implements INetResponse {
	final GoodFinancialDetailFragment owner;

	GoodFinancialDetailFragment$4(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		this.owner.hideProgress();

		if (response != null) {
			JsonObject responseObject = (JsonObject) response;
			// Read once so both posts use the same activity; null means the fragment is detached.
			Activity activity = this.owner.getActivity();
			if (ServiceError.handleError(responseObject, true)) {
				this.owner.detailData = new PortfolioDetailDataV3(responseObject);
				if (activity != null) {
					activity.runOnUiThread(new GoodFinancialDetailFragment$4$1(this));
				}
			}

			// Posted on error replies too, so the refresh indicator stops either way.
			if (activity != null) {
				activity.runOnUiThread(new GoodFinancialDetailFragment$4$2(this));
			}
		}
	}
}
