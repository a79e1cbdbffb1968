/*
 * Network callback for adding a fund to, or removing it from, the user's favorites. It acts only
 * when the fragment is still active and handleError accepts the response. It then updates the
 * fund's favorite flag, shows a toast, relabels favoriteView on the UI thread and broadcasts the
 * new state. isCancel is fixed at construction and picks the remove path instead of the add path.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Intent;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FundDetailFragmentV2$19 implements INetResponse {
	private boolean   isCancel;
	private FundItem  fundItem;
	FundDetailFragmentV2 fragment;

	FundDetailFragmentV2$19(FundDetailFragmentV2 fragment, FundItem fundItem, boolean isCancel) {
		this.fragment = fragment;
		this.fundItem = fundItem;
		this.isCancel = isCancel;
	}

	@Override
    public final void onResponse(final INetRequest req, final JsonValue response) {
		if (Methods.isFragmentActive(this.fragment)) {
			this.fragment.hideTitleBar();
			if (response != null) {
				JsonObject jobj = (JsonObject) response;
				if (ServiceError.handleError(jobj, true)) {

					fundItem.isFavorite = true;
					Intent intent = new Intent("faverate_fund_action");
					// The broadcast carries the fund's buyStatus as its id, and each branch below
					// adds the new favorite flag.
					intent.putExtra("faverate_fund_id", fundItem.buyStatus);

					if (!isCancel) {
						Methods.showShortToast("添加自选成功");
						intent.putExtra("faverate_flag", true);
		
						this.fragment.activity.runOnUiThread(new Runnable() {
							public void run() {
								fragment.favoriteView.setText("取消自选");
							}
						});
					} else {
						fundItem.isFavorite = false;
						Methods.showShortToast("取消自选成功");
						intent.putExtra("faverate_flag", false);


						this.fragment.activity.runOnUiThread(new Runnable() {
							public void run() {
								fragment.favoriteView.setText("加入自选");
							}
						});
					}

					// Sent only after handleError accepts the response, so a rejected request
					// neither toasts nor broadcasts.
					this.fragment.activity.sendBroadcast(intent);
				}
			}
		}
	}
}
