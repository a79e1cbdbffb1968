/*
 * Handles the network reply for jumpType 0 loads started by onRetryClick. It hides the progress
 * indicator, parses the JSON into the owner's detailData when ServiceError.handleError accepts it,
 * and posts the view updates through runOnUiThread as $3$1 and $3$2.
 */
package com.meltavex.finance.android.fragment;

import com.meltavex.finance.android.data.PortfolioDetailDataV3;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class GoodFinancialDetailFragment$3 implements INetResponse {
	final GoodFinancialDetailFragment owner;

	GoodFinancialDetailFragment$3(GoodFinancialDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		this.owner.hideProgress();

		// On a null reply only the progress indicator is hidden; the list's refresh state is left
		// as is.
		if (response != null) {
			// A detached fragment has no activity to post to, so the reply is dropped before
			// parsing.
			if (this.owner.getActivity() == null) {
				return;
			}
			JsonObject responseObject = (JsonObject) response;
			if (ServiceError.handleError(responseObject, true)) {
				this.owner.detailData = new PortfolioDetailDataV3(responseObject);
				this.owner.getActivity().runOnUiThread(new GoodFinancialDetailFragment$3$1(this));
			}

			// Posted on error replies as well, so the refresh indicator stops either way.
			this.owner.getActivity().runOnUiThread(new GoodFinancialDetailFragment$3$2(this));
		}
	}
}
