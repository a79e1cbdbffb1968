/*
 * Hosts one fragment, chosen at runtime by the class name carried in the launch intent, inside a
 * shared layout with a title bar. The static start helpers build that intent through the
 * wrap-intent class. onCreate loads the named class reflectively and gives it the title bar tools
 * if it is a BaseTitleFragment. It then applies the fragment's arguments and places it in the main
 * content container. A backToMain flag is read from saved state and from the fragment arguments,
 * and is saved again in onSaveInstanceState. When the flag is set, back or finish opens the main
 * tab host if ActivityStack holds at most one entry.
 */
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

public class TerminalTitleActivity extends BaseFragmentActivity {
	private boolean backToMain = false;

    private TitlebarTools titlebarTools;

	public static void startForResult(Context context,
			Class<?> fragmentClass, Bundle args, int requestCode) {
		createWrapIntent(context, fragmentClass, args)
				.startForResult(requestCode);
	}

	public static void start(Context context, Class<?> fragmentClass,
			Bundle args) {
		createWrapIntent(context, fragmentClass, args).show();
	}

	private void readBackToMain(Bundle bundle) {
		// The current value is kept when the key is absent. onCreate calls this first with saved
		// state and then with the args, so args that carry the key override the restored value.
		if (bundle != null)
			this.backToMain = bundle.getBoolean("arg_bool_backtomain",
					this.backToMain);
	}

	private static TerminalTitleActivity$WrapIntent createWrapIntent(Context context,
			Class<?> fragmentClass, Bundle args) {
		return new TerminalTitleActivity$WrapIntent(context, fragmentClass, args,
				TerminalTitleActivity.class);
	}

	@Override
	public void finish() {
		super.finish();
		// The flag is cleared before the check so that a second finish does not start the main
		// screen again.
		if (this.backToMain) {
			this.backToMain = false;
			if (ActivityStack.getInstance().getSize() <= 1)
				MainTabHostActivity.start(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if ((fragments == null) || (fragments.size() <= 0))
			return;
		// Forwards the result to every fragment the manager currently lists; the loop ends only
		// through the bounds check.
		for (int i = 0;; i++) {
			if (i >= fragments.size())
				return;
			fragments.get(i).onActivityResult(requestCode, resultCode,
					data);
		}
	}

	@Override
	public void onBackPressed() {
		if (this.backToMain) {
			// Clearing the flag here matters because super.onBackPressed may end in finish(),
			// which checks the same flag and would otherwise start the main screen twice.
			this.backToMain = false;
			if (ActivityStack.getInstance().getSize() <= 1)
				MainTabHostActivity.start(this);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout);
        titlebarTools = new TitlebarTools(this, getWindow().getDecorView());

		readBackToMain(savedInstanceState);
		findViewById(R.id.refresh_layout);
		Intent intent = getIntent();
		String className = intent.getStringExtra("arg_fragment_class_name");
		// Without a class name there is nothing to host, so the activity closes at once.
		if (TextUtils.isEmpty(className)) {
			finish();
			return;
		}
		Fragment fragment;
		try {
			// newInstance needs an accessible no-argument constructor. Each of the three
			// reflection failures below logs the error and closes the activity.
			fragment = (Fragment) getClassLoader()
					.loadClass(className).newInstance();
            if (fragment instanceof BaseTitleFragment) {
                ((BaseTitleFragment) fragment).setTitlebarTools(titlebarTools);
            }
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			finish();
			return;
		} catch (InstantiationException e) {
			e.printStackTrace();
			finish();
			return;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			finish();
			return;
		}
		Bundle args = intent.getBundleExtra("arg_fragment_args");
		if (args != null) {
			fragment.setArguments(args);
			readBackToMain(args);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.mainContent,
				fragment);
		// This runs on every onCreate, so after recreation a fresh fragment instance replaces any
		// fragment the manager restored. commitAllowingStateLoss lets the commit proceed even
		// after state has been saved.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps backToMain across recreation; onCreate reads it back through readBackToMain.
		outState.putBoolean("arg_bool_backtomain", this.backToMain);
	}

}
