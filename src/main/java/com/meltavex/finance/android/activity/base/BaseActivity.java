/*
 * Registers each plain activity in the shared ActivityStack when it is created and removes it on
 * destroy, the same bookkeeping BaseFragmentActivity does.
 */
package com.meltavex.finance.android.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.ActivityStack;

/**
 * Keeps {@link ActivityStack} current for plain activities.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
