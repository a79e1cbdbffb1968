package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Handles the cancel-favorite response. On success it drops the matching item locally instead of
 * reloading the whole list.
 */
class MySelfServiceFragment$8$1 implements INetResponse {
	private MySelfServiceFragment$8 $outer;

	MySelfServiceFragment$8$1( MySelfServiceFragment$8 listener ) {
		$outer = listener;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		$outer.fragment.hideProgress();
		if (response != null) {
			JsonObject responses = (JsonObject) response;
			if (ServiceError.handleErrorWithToast(responses)) {
				responses.getNum(ServiceError.codeKey);
				// Removes only the first item whose redeemStatus equals productId. A null
				// productId or no match leaves the list unchanged.
				if ($outer.fragment.favoriteItems.size() > 0) {
					int removeIndex = -1;
					for (int i = 0; i < $outer.fragment.favoriteItems.size(); i++) {
						FundItem item = (FundItem) $outer.fragment.favoriteItems.get(i);
						if ($outer.productId != null && $outer.productId.equals(item.redeemStatus)) {
							removeIndex = i;
							break;
						}
					}

					if (removeIndex >= 0) {
						$outer.fragment.favoriteItems.remove(removeIndex);
					}
				}
			}

			// Runs on success and on error alike, so the list is redrawn in both cases.
			$outer.fragment.activity.runOnUiThread(new MySelfServiceFragment$6($outer.fragment));
		}
	}
}
