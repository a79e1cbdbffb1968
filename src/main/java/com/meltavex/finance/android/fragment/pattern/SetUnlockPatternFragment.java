/*
 * Lets the user draw an unlock pattern twice and stores it when both draws match. The static
 * pageMode, set by startSet, startSetWithArgs or startChange before launch, picks the title and
 * what follows a match. Set mode saves the pattern and either opens the main tab screen or
 * finishes with RESULT_OK; change mode saves and finishes with RESULT_OK. step and firstPassword
 * carry the first draw to the second, resetInput returns both to the start, and in set mode back
 * must be pressed twice within two seconds to exit.
 */
package com.meltavex.finance.android.fragment.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;
import com.meltavex.finance.android.view.LocusPasswordView.OnCompleteListener;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.mobile.android.utils.ActivityStack;

/**
 * 绘制手势密码
 */
public class SetUnlockPatternFragment extends BaseFragment {

	TextView mTextView;
	private ColorStateList mDefaultTextColors;
	LocusPasswordView locusView;

	/**
	 * 页面模式: set mode, change mode
	 */
	static int MODE_SET = 1, MODE_CHANGE = 2, pageMode;

	private TopActionBar topActionBar;
	/**
	 * 0 while waiting for the first draw and 1 while waiting for the confirming draw. Only
	 * onComplete advances it, and only resetInput sets it back to 0.
	 */
	int step;
	String firstPassword = "";

	/**
	 * 控件监听，比较手势密码
	 */
	private OnCompleteListener completeListener = new OnCompleteListener() {

		// A draw the view rejects shows its message and shakes the text without resetting, so step
		// and any stored first draw are kept.
		@Override
		public void onError(String error) {
			mTextView.setText(error);
			animateView(mTextView, false);
		}

		@Override
		public void onComplete(String password) {
			// The first draw is stored and the view cleared for the second. Length checking is
			// turned off for the confirmation, which only needs to equal the first draw.
			if (step == 0) {
				step++;
				locusView.clearPassword();
				firstPassword = password;
				LogUtils.debug("first pattern recorded");
				mTextView.setTextColor(mDefaultTextColors);
				mTextView.setText(getString(R.string.locus_second_message));
				locusView.setLengthCheckEnabled(false);
			} else if (step == 1) {
				if (password.equals(firstPassword)) {
					if (pageMode == MODE_SET) {
						UserInfo.getInstance().setPatternPwd(password);
						Methods.showShortToast("手势密码设置成功");
						LogUtils.debug(SettingManager.getInstance()
								.isUserInitialized() + "___________________");
						// An initialized user goes straight to the main tab screen and this page
						// does not finish. Otherwise the main screen is started from the
						// application context only when ActivityStack holds exactly one activity,
						// and then the page finishes with RESULT_OK.
						if (SettingManager.getInstance().isUserInitialized()) {
							MainTabHostActivity.start(activity);
						} else {
							if (ActivityStack.getInstance().getSize() == 1) {
								MainTabHostActivity.start(FinanceApplication
										.getCurrentApplication());
							}
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					} else if (pageMode == MODE_CHANGE) {
						Methods.showShortToast("手势密码修改成功");
						UserInfo.getInstance().setPatternPwd(password);
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
					// Runs after a match in either mode, so a page that stays open is ready for a
					// fresh first draw.
					resetInput();
				} else {
					mTextView.setText(activity
							.getString(R.string.locus_error_message));
					// A mismatch shakes the text with isResetInput true, so the animation's end
					// starts over. For example, drawing pattern A and then B returns step to 0 and
					// drops A.
					animateView(mTextView, true);
				}
			}
		}
	};

	/**
	 * 页面入栈
	 */
	public static void startChange(Context context) {
		// Uses request code 6, the code ForgetUnlockPassWordFragment.onActivityResult checks for.
		// pageMode must be set before launch because initViews and onComplete read it.
		pageMode = MODE_CHANGE;
		TerminalActivity.startFragmentForResult(context, SetUnlockPatternFragment.class,
				null, 6);
	}

	/**
	 * 页面入栈
	 */
	public static void startSet(Context context) {
		pageMode = MODE_SET;
		TerminalActivity.startFragment(context, SetUnlockPatternFragment.class,
				null, true);
	}

	public static void startSetWithArgs(Context context, Bundle args) {
		pageMode = MODE_SET;
		// Same set mode as startSet, but it passes arguments and asks for a result with request
		// code 80.
		TerminalActivity.startFragmentForResult(context, SetUnlockPatternFragment.class, args, 80, true);
	}

	/**
	 * The shake turns the text to the error color as it starts. Its end clears the input back to
	 * step 0 only when isResetInput is true.
	 */
	private void animateView(final View v, final boolean isResetInput) {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_finance_circle_shake);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mTextView.setTextColor(getResources().getColor(
						R.color.pattern_text_error_textcolor));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isResetInput) {
					resetInput();
				}
			}
		});
		v.startAnimation(animation);
	}

	final void resetInput() {
		// Clears the drawn pattern after a 100 ms delay, drops the stored first draw and turns
		// length checking back on for the next first draw.
		locusView.clearPasswordDelayed(100L);
		firstPassword = "";
		step = 0;
		mTextView.setTextColor(mDefaultTextColors);
		mTextView.setText(getString(R.string.locus_first_message));
		locusView.setLengthCheckEnabled(true);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.app_locus;
	}

	@Override
	protected final void initViews() {
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			boolean showFromExperience = bundle.getBoolean("show_from_experience");
		}
		mTextView = (TextView) contentView.findViewById(R.id.gesturePwdTxt);
		mDefaultTextColors = mTextView.getTextColors();
		locusView = (LocusPasswordView) contentView
				.findViewById(R.id.lpwv_pwdview);

		topActionBar = (TopActionBar) contentView
				.findViewById(R.id.set_locus_top_bar);

		locusView.setOnCompleteListener(completeListener);
		topActionBar
				.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {

					@Override
					public void onTitleButtonClick() {

					}

					@Override
					public void onRightButtonClick() {

					}

					@Override
					public void onLeftButtonClick() {
						/*
						 * 执行返回操作
						 */
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
					}
				});
		if (pageMode == MODE_SET) {
			topActionBar.setTitle(getString(R.string.set_locus_title));
		} else if (pageMode == MODE_CHANGE) {
			topActionBar.setTitle(getString(R.string.change_locus_title));
			topActionBar.setButtonText(getString(R.string.top_bar_close), 1);
		}
	}
	
	boolean exitPending = false;
	@Override
	public final boolean onBackPressed() {
		// In set mode the first back press only arms exitPending and shows a toast; a second press
		// within 2000 ms finishes every activity in ActivityStack. Other modes finish with
		// RESULT_CANCELED at once. The method always returns true, so every press counts as
		// handled.
		if (pageMode == MODE_SET) {
			if (exitPending) {
				ActivityStack.getInstance().finishAll();
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			} else {
				exitPending = true;
				Toast.makeText(getActivity(), "再按一次退出",Toast.LENGTH_SHORT).show();
				// Disarms exitPending after 2000 ms, so a later press starts the two-press
				// sequence again.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						exitPending = false;
					}
				}, 2000);
			}
		}else {
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
		}
		return true;
	}
}
