/*
 * Static start methods pack a fragment class, its arguments and a title flag into a
 * TerminalTitleActivity$WrapIntent aimed at this activity. onCreate reads them back, builds or
 * recovers the fragment in R.id.mainContent and wires the shared title bar. Activity results are
 * handed to every fragment in the manager, and back presses go first to the shown fragment.
 */
package com.meltavex.finance.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools;

import java.util.List;

/**
 * Hosts one fragment whose class name and arguments come from the intent built by WrapIntent.
 * The common title bar shows only when the starter asks for it and the fragment is a
 * BaseTitleFragment, the only kind it is handed to; the others draw their own.
 */
public class TerminalActivity extends BaseFragmentActivity {

	/**
	 * Extra key for the title flag; onCreate reads it with false as default, so intents without it
	 * show no common title.
	 */
	private static final String ARG_SHOW_COMMON_TITLE = "arg_show_common_title";

	/**
	 * Shorthand with the common title hidden.
	 */
	public static void startFragment(Context context, Class<?> fragmentClass, Bundle args) {
		startFragment(context, fragmentClass, args, false);
	}

	public static void startFragment(Context context, Class<?> fragmentClass, Bundle args,
			boolean showCommonTitle) {
		createWrapIntent(context, fragmentClass, args, showCommonTitle).show();
	}

	public static void startFragmentForResult(Context context, Class<?> fragmentClass,
			Bundle args, int requestCode) {
		startFragmentForResult(context, fragmentClass, args, requestCode, false);
	}

	public static void startFragmentForResult(Context context, Class<?> fragmentClass,
			Bundle args, int requestCode, boolean showCommonTitle) {
		createWrapIntent(context, fragmentClass, args, showCommonTitle).startForResult(requestCode);
	}

	/**
	 * The flag is put on the WrapIntent that show or startForResult then sends.
	 */
	private static TerminalTitleActivity$WrapIntent createWrapIntent(Context context,
			Class<?> fragmentClass, Bundle args, boolean showCommonTitle) {
		return new TerminalTitleActivity$WrapIntent(context, fragmentClass, args,
				TerminalActivity.class).putExtra(ARG_SHOW_COMMON_TITLE, showCommonTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout);
		Intent intent = getIntent();
		boolean showCommonTitle = intent.getBooleanExtra(ARG_SHOW_COMMON_TITLE, false);
		// The title bar starts hidden and is shown again only in the branch below, so a plain
		// fragment never gets it.
		findViewById(R.id.titlebar_layout).setVisibility(View.GONE);
		String className = intent.getStringExtra("arg_fragment_class_name");
		// Without a fragment class name there is nothing to host, so the activity closes at once.
		if (TextUtils.isEmpty(className)) {
			finish();
			return;
		}
		// After a restart the fragment manager has already restored the fragment into
		// R.id.mainContent, so it is looked up rather than built again; a new one gets the
		// intent's argument bundle.
		Fragment fragment = savedInstanceState != null
				? getSupportFragmentManager().findFragmentById(R.id.mainContent)
				: Fragment.instantiate(this, className,
						intent.getBundleExtra("arg_fragment_args"));
		// Runs on restarts too, because the restored fragment needs TitlebarTools bound to the new
		// window.
		if (showCommonTitle && fragment instanceof BaseTitleFragment) {
			findViewById(R.id.titlebar_layout).setVisibility(View.VISIBLE);
			((BaseTitleFragment) fragment).setTitlebarTools(new TitlebarTools(this,
					getWindow().getDecorView()));
		}
		// Stops here on restarts so the restored fragment is not replaced by a second copy.
		if (savedInstanceState != null) {
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment)
				.commitAllowingStateLoss();
		// The static field is shared with openFragment, so the fragment shown last in any activity
		// wins.
		currentFragmentName = className;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every fragment gets each result, whichever one started the request; null entries are
		// skipped.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments == null) {
			return;
		}
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContent);
		// A BaseFragment whose onBackPressed returns true consumes the press; otherwise the parent
		// checks its listener and then does the default back.
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
