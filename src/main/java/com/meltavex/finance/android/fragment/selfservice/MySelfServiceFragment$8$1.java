/*
 * Callback for the remove-favorite request. It hides the progress dialog, and when
 * ServiceError.handleErrorWithToast accepts the response it deletes the favorite whose
 * redeemStatus equals the listener's productId. Whenever the response is non-null, it then redraws
 * the list through MySelfServiceFragment$6, whether or not anything was removed.
 */
package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class MySelfServiceFragment$8$1 implements INetResponse {
	private MySelfServiceFragment$8 listener;

	MySelfServiceFragment$8$1( MySelfServiceFragment$8 listener ) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		listener.fragment.hideProgress();
		if (response != null) {
			JsonObject responses = (JsonObject) response;
			if (ServiceError.handleErrorWithToast(responses)) {
				responses.getNum(ServiceError.codeKey);
				if (listener.fragment.favoriteItems.size() > 0) {
					int removeIndex = -1;
					for (int i = 0; i < listener.fragment.favoriteItems.size(); i++) {
						FundItem item = (FundItem) listener.fragment.favoriteItems.get(i);
						// Only the first match is removed, and a null productId matches nothing.
						if (listener.productId != null && listener.productId.equals(item.redeemStatus)) {
							removeIndex = i;
							break;
						}
					}

					// An index of -1 means no favorite matched, and the list stays unchanged.
					if (removeIndex >= 0) {
						listener.fragment.favoriteItems.remove(removeIndex);
					}
				}
			}

			listener.fragment.activity.runOnUiThread(new MySelfServiceFragment$6(listener.fragment));
		}
	}
}
