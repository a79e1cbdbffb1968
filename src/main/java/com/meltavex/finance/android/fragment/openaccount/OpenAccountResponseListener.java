/*
 * Handles the server reply for the open-account success page. It always hides the fragment's
 * progress first. Then, for a JSON object that ServiceError.handleError accepts, it sets the user
 * flag when isRisk is true and, when notice is true, preloads the privilege notice data on the UI
 * thread.
 */
package com.meltavex.finance.android.fragment.openaccount;

import com.meltavex.finance.android.fragment.selfservice.PrivilegeNoticeFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class OpenAccountResponseListener implements INetResponse {

	/**
	 * Must be assigned before a response arrives, since onResponse dereferences it first thing; in
	 * the notice branch its getActivity() must also still be non-null.
	 */
	OpenAccountSuccessFragment fragment;
	
	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		fragment.hideProgress();
		
		if (response instanceof JsonObject) {
			JsonObject json = (JsonObject) response;
			if (ServiceError.handleError(json, true)) {
				if (json.getBool("isRisk")) {
					SettingManager.getInstance().setUserFlagSet();
				}

				if (json.getBool("notice")) {
					fragment.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							fragment.getActivity();
							PrivilegeNoticeFragment.preloadData();
						}
					});
				}
			}
		}
			
	}
}
