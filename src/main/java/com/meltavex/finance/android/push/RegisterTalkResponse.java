/*
 * Handles the token registration reply. On code 0 it either renews an expired token or, when a
 * token, IP and port are all stored, starts the talk connection and protocol with them.
 */
package com.meltavex.finance.android.push;

import android.text.TextUtils;

import client.net.ProtocolFactory;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 处理注册token的返回结果
 * 
 * 
 */
public class RegisterTalkResponse implements INetResponse {

	private String TAG = "TokenRefister";

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		JsonObject jsonObj = (JsonObject) response;
		int ret = (int) jsonObj.getNum("code");
		// Any other code leaves everything unchanged.
		if (ret == 0) {
			// The stored limit is in seconds. For example, 60 becomes 60000 ms, which is already
			// past, so a refresh is requested; a limit of 0 also forces a refresh.
			Long tokenTime = Long.valueOf(SettingManager.getInstance().getUserTokenLimit()) * 1000L;
			if (tokenTime < System.currentTimeMillis() || tokenTime == 0L) {
				ServiceProvider.refreshTalkToken();
			} else if (!TextUtils.isEmpty(SettingManager.getInstance().getUserToken())
					&& !TextUtils.isEmpty(SettingManager.getInstance().getUserTokenIp())
					&& !TextUtils.isEmpty(SettingManager.getInstance().getUserTokenPort())) {
				FinanceApplication.getCurrentApplication();
				// Integer.valueOf throws NumberFormatException when the stored port is not
				// numeric.
				TalkConfig.init2(SettingManager.getInstance().getUserTokenIp(), Integer.valueOf(SettingManager.getInstance().getUserTokenPort()));
				ProtocolFactory.getInstance().init(SettingManager.getInstance().getUserToken(), UserInfo.getInstance().getTalkSecretKey(), Integer.valueOf("27"));
			}
		}
	}
}
