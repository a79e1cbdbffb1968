/*
 * Base for fragment activities. It registers each instance with ActivityStack between onCreate and
 * onDestroy, swaps fragments into R.id.mainContent, and keeps one back-press listener and one
 * key-down listener. Each listener gets its event before the default handling and stops it by
 * returning true.
 */
package com.meltavex.finance.android.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.mobile.android.utils.ActivityStack;

/**
 * Keeps {@link ActivityStack} current and hands back presses and key downs to the fragment that
 * registered for them.
 */
public class BaseFragmentActivity extends ActionBarActivity {

	/** Class name of the fragment shown last, for crash reports. */
	public static String currentFragmentName;

	/**
	 * One slot: setting a new listener replaces the old one, and null clears it.
	 */
	private IOnBackPressedListener onBackPressedListener;

	private IOnKeyDownListener onKeyDownListener;

	public interface IOnBackPressedListener {
		boolean onBackPressed();
	}

	public interface IOnKeyDownListener {
		boolean handleKeyDown(int keyCode);
	}

	public IOnBackPressedListener getOnBackPressedListener() {
		return onBackPressedListener;
	}

	public void setOnBackPressedListener(IOnBackPressedListener listener) {
		onBackPressedListener = listener;
	}

	public IOnKeyDownListener getOnKeyDownListener() {
		return onKeyDownListener;
	}

	public void setOnKeyDownListener(IOnKeyDownListener listener) {
		onKeyDownListener = listener;
	}

	/**
	 * Shows the fragment in this activity's R.id.mainContent; with addToBackStack, back returns
	 * to the fragment shown before.
	 */
	public void openFragment(Class<?> fragmentClass, Bundle args, boolean addToBackStack) {
		// A layout without R.id.mainContent cannot host the fragment, so it opens in a new
		// TerminalActivity instead.
		if (findViewById(R.id.mainContent) == null) {
			TerminalActivity.startFragment(this, fragmentClass, args, addToBackStack);
			return;
		}
		Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.mainContent, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// Allows committing after the state was saved, where commit would throw; such a change can
		// be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
		currentFragmentName = fragmentClass.getName();
	}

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

	@Override
	public void onBackPressed() {
		if (onBackPressedListener != null && onBackPressedListener.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A listener that returns true consumes the key, and the default handling, including back,
		// is skipped.
		if (onKeyDownListener != null && onKeyDownListener.handleKeyDown(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
