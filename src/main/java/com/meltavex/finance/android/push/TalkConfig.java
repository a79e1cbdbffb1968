/*
 * Starts the talk SDK for the current user in a fixed order: it initializes the app, registers the
 * single shared PushMessageAction, points the SDK at the given IP and port, initializes the user
 * and opens the connection. Last, it initializes ProtocolFactory with the stored token and the
 * user's talk secret key.
 */
package com.meltavex.finance.android.push;

import client.net.ProtocolFactory;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.AppConfig;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.sdk.talk.utils.Config;

public class TalkConfig {

	private static PushMessageAction pushAction = new PushMessageAction();
	

	public static void init2(String tokenIp, int tokenPort) {
		// Integer.valueOf throws NumberFormatException when the api_key resource is not numeric.
		TalkManager.INSTANCE.initApp(FinanceApplication.getCurrentApplication(), Integer.valueOf(FinanceApplication.getCurrentApplication().getString(R.string.api_key)), Integer.valueOf(AppConfig.getFromId()), AppInfo.versionName,
				1, 90);
		// The contains check keeps repeated calls from adding the same handler again, so the list
		// holds it only once.
		if (!XMLMessageActionEvent.actions.contains(pushAction)) {
			XMLMessageActionEvent.actions.add(pushAction);
		}
		LogUtils.info("TalkConfig.init: TALK_IP: " + tokenIp);
		LogUtils.info("TalkConfig.init: TALK_PORT: " + tokenPort);
		// Port 80 is passed alongside the given token port.
		Config.setServerAddress(tokenIp, 80, tokenPort);
		TalkManager.INSTANCE.initUser(FinanceApplication.getCurrentApplication(), UserInfo.getInstance().getAccount(), UserInfo.getInstance().getUserId(), UserInfo.getInstance().getTalkSecretKey(), "");
		TalkManager.INSTANCE.startConnection();

		ProtocolFactory.getInstance().init(SettingManager.getInstance().getUserToken(), UserInfo.getInstance().getTalkSecretKey(), Integer.parseInt("27"));
	}

}
