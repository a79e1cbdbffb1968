/*
 * IntentService that returns early, doing nothing further, when the delivered intent is null or
 * the current account is the default account.
 */
package com.meltavex.finance.android.utils;

import android.app.IntentService;
import android.content.Intent;

/**
 * 通讯录扫描service
 */
public class ReadContactsService extends IntentService {
	

	public ReadContactsService() {
		super("UCService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent == null)
			return;

		// 未登录暂不进行通讯录扫描
		if (UserInfo.getInstance().isDefaultAccount())
			return;

	}

}
