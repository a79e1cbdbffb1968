/*
 * Gets or renews the push connection token. registerDevice asks for a new token from device
 * identifiers when no user token is stored, and otherwise asks for a refresh. The lazily built
 * singleton holds no state.
 */
package com.meltavex.finance.android.push;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;

public class FinanceTalkManager {
	private static FinanceTalkManager instance;

	public static synchronized FinanceTalkManager getInstance() {
		if (instance == null) {
			instance = new FinanceTalkManager();
		}
		return instance;
	}

	private FinanceTalkManager() {

	}

	/**
	 * This method is static, so callers need no instance. It only starts the request through
	 * ServiceProvider and does not finish it here.
	 */
	public static void registerDevice(Context context) {
		if (TextUtils.isEmpty(SettingManager.getInstance().getUserToken())) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			ServiceProvider.startTokenTask(tm.getDeviceId(), tm.getSimSerialNumber(), androidId, "27");
		} else {
			ServiceProvider.refreshTalkToken();
		}
	}
}
