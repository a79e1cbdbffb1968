/*
 * Receives the portfolio comparison response requested by onRetryClick. It parses the response
 * into comparison info, hands that to the fragment, then schedules the UI-thread follow-up.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TransferDetailsV2Fragment$1 implements INetResponse {
	final TransferDetailsV2Fragment fragment;

	TransferDetailsV2Fragment$1(TransferDetailsV2Fragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		JsonObject data = (JsonObject) jsonValue;
		// Work continues only when handleError returns true for the response and the fragment is
		// still active. The active check also keeps the getActivity() call below from running for
		// a fragment that is no longer active.
		if (ServiceError.handleError(data, true) && Methods.isFragmentActive(this.fragment)) {
			TransferDetailsFragment$PortfolioComparisonInfo info = TransferDetailsFragment$PortfolioComparisonInfo.parse(data);
			TransferDetailsV2Fragment.onComparisonInfoLoaded(this.fragment, info);
			// runOnUiThread runs the follow-up at once if already on the UI thread, otherwise
			// queues it there.
			this.fragment.getActivity().runOnUiThread(new TransferDetailsV2Fragment$1$1(this));
		}
	}
}
