/*
 * Callback for the portfolio request. Every view change is posted through runOnUiThread. It stops
 * at once if the fragment has no activity. Otherwise it branches on the service error check and
 * then on isInvested. Invested users get the parsed data stored on the fragment and the filled
 * screen, others get the empty state, and an error finishes the fragment. Every path past the
 * activity check posts stopRefresh.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;

import com.meltavex.finance.android.fragment.wealth.model.AssetsManagerData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 用户资产数据请求回调
 */
class AssetsManagerFragment$2 implements INetResponse {
	final AssetsManagerFragment fragment;
	AssetsManagerFragment$2(AssetsManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		// Progress is hidden before the null check. A null response still posts stopRefresh
		// before returning.
		fragment.hideProgress();
		final Activity activity = fragment.getActivity();
		// Without an activity nothing can be posted, so the response is dropped.
		if (activity == null) return;
		if (response == null) {
			activity.runOnUiThread(new AssetsManagerFragment$2$3(this));
			return;
		}
		// The cast expects the response body to be a JSON object.
		final JsonObject json = (JsonObject) response;
		if(ServiceError.handleError(json, true)){
			if(json.getBool("isInvested")){
				// Invested users have the flag saved, so later opens start with the invested
				// title.
				fragment.hasInvested = true;
				SettingManager.getInstance().setUserFlag2Set();
				// The JSON number is truncated to int; buy and sell later pass it to the trade
				// screen.
				fragment.portfolioId = (int)json.getNum("portfolioId");
				// These fields are assigned before the runnable is posted, so run reads the new
				// values.
				fragment.assetsData = new AssetsManagerData(json);
				activity.runOnUiThread(new AssetsManagerFragment$2$1(this));
			}else{
				activity.runOnUiThread(new AssetsManagerFragment$2$2(this));
			}
		}else{
			// When handleError reports failure the fragment is closed, but stopRefresh is still
			// posted below.
			fragment.finish();
		}

		activity.runOnUiThread(new AssetsManagerFragment$2$3(this));
	}
}
