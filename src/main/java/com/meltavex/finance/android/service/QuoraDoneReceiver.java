/*
 * Forwards any broadcast it receives to the fragment given at construction. onQuoraDone is called
 * only if that fragment implements QuoraCallBack, and otherwise the broadcast is ignored.
 */
package com.meltavex.finance.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.finance.android.fragment.base.BaseFragment;

/**
 * 风险测评完成("quora_finish")后通知所在页面刷新
 */
public class QuoraDoneReceiver extends BroadcastReceiver {

	public interface QuoraCallBack {
		void onQuoraDone();
	}

	private BaseFragment fragment;

	public QuoraDoneReceiver(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// instanceof is also false for a null fragment, so a null fragment is simply skipped.
		if (fragment instanceof QuoraCallBack) {
			((QuoraCallBack) fragment).onQuoraDone();
		}
	}
}
