/*
 * Handles the transfer response. It hides the progress indicator and clears the stored password,
 * then, for a non-null reply, empties the password grid. It then either reads the result fields
 * or, when handleError rejects the reply, shows the trade-failed dialog on the UI thread.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TransferDetailsV2Fragment$4$1 implements INetResponse {
	final TransferDetailsV2Fragment$4 outer;

	TransferDetailsV2Fragment$4$1(TransferDetailsV2Fragment$4 listener) {
		this.outer = listener;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		this.outer.fragment.hideProgress();
		// Cleared before the null check, so the entered password is dropped whatever the reply.
		this.outer.fragment.password = "";
		if (null != jsonValue) {
			JsonObject _jsonValue = (JsonObject)jsonValue;
			this.outer.passwordEditText.clearPassword();
			// On success the transfer time, complete time (each defaulting to 0) and order id are
			// read and the handler returns.
			if (ServiceError.handleError(_jsonValue, true)) {
				_jsonValue.getNum("transferTime", 0L);
				_jsonValue.getNum("completeTime", 0L);
				_jsonValue.getString("orderId");
				return;
			}
			// Reached only when handleError returns false; the active check guards the
			// getActivity() call.
			if (Methods.isFragmentActive(this.outer.fragment))
			this.outer.fragment.getActivity().runOnUiThread(new TransferDetailsV2Fragment$4$1$1(this));
		}
	}
}
