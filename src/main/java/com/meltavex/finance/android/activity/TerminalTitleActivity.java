package com.meltavex.finance.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.mobile.android.utils.ActivityStack;

import java.util.List;

/**
 * Hosts one fragment whose class name and arguments come from the intent built by WrapIntent.
 */
public class TerminalTitleActivity extends BaseFragmentActivity {
	private boolean backToMain = false;

    private TitlebarTools titlebarTools;

	public static void startForResult(Context paramContext,
			Class<?> paramClass, Bundle paramBundle, int paramInt) {
		createWrapIntent(paramContext, paramClass, paramBundle)
				.startForResult(paramInt);
	}

	public static void start(Context paramContext, Class<?> paramClass,
			Bundle paramBundle) {
		createWrapIntent(paramContext, paramClass, paramBundle).show();
	}

	/**
	 * A missing bundle or key leaves the current value, so a later call only overrides when the
	 * key is present.
	 */
	private void readBackToMain(Bundle paramBundle) {
		if (paramBundle != null)
			this.backToMain = paramBundle.getBoolean("arg_bool_backtomain",
					this.backToMain);
	}

	private static TerminalTitleActivity$WrapIntent createWrapIntent(Context paramContext,
			Class<?> paramClass, Bundle paramBundle) {
		return new TerminalTitleActivity$WrapIntent(paramContext, paramClass, paramBundle,
				TerminalTitleActivity.class);
	}

	@Override
	public void finish() {
		super.finish();
		if (this.backToMain) {
			this.backToMain = false;
			// Opens the main tab host only when this is the last activity on the stack, so back
			// does not exit the app.
			if (ActivityStack.getInstance().getSize() <= 1)
				MainTabHostActivity.start(this);
		}
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Forwards results to every fragment; getFragments can return null before any fragment is
		// added.
		List<Fragment> localList = getSupportFragmentManager().getFragments();
		if ((localList == null) || (localList.size() <= 0))
			return;
		for (int i = 0;; i++) {
			if (i >= localList.size())
				return;
			localList.get(i).onActivityResult(paramInt1, paramInt2,
					paramIntent);
		}
	}

	@Override
	public void onBackPressed() {
		if (this.backToMain) {
			// Cleared first because super.onBackPressed ends in finish(), which would otherwise
			// launch the main screen a second time.
			this.backToMain = false;
			if (ActivityStack.getInstance().getSize() <= 1)
				MainTabHostActivity.start(this);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.base_layout);
        titlebarTools = new TitlebarTools(this, getWindow().getDecorView());

		readBackToMain(paramBundle);
		findViewById(R.id.refresh_layout);
		Intent localIntent = getIntent();
		String str = localIntent.getStringExtra("arg_fragment_class_name");
		// Without a fragment class there is nothing to show, so the activity closes at once.
		if (TextUtils.isEmpty(str)) {
			finish();
			return;
		}
		Fragment localFragment;
		try {
			// The name must be a Fragment subclass with an accessible no-argument constructor.
			localFragment = (Fragment) getClassLoader()
					.loadClass(str).newInstance();
            // Set before the transaction so the fragment has the title bar when its views are
            // created.
            if (localFragment instanceof BaseTitleFragment) {
                ((BaseTitleFragment) localFragment).setTitlebarTools(titlebarTools);
            }
		} catch (ClassNotFoundException localClassNotFoundException) {
			localClassNotFoundException.printStackTrace();
			finish();
			return;
		} catch (InstantiationException localInstantiationException) {
			localInstantiationException.printStackTrace();
			finish();
			return;
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
			finish();
			return;
		}
		Bundle localBundle = localIntent.getBundleExtra("arg_fragment_args");
		if (localBundle != null) {
			localFragment.setArguments(localBundle);
			readBackToMain(localBundle);
		}
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
		localFragmentTransaction.replace(R.id.mainContent,
				localFragment);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// Keeps the flag across recreation; onCreate restores it from this key.
		paramBundle.putBoolean("arg_bool_backtomain", this.backToMain);
	}

}
