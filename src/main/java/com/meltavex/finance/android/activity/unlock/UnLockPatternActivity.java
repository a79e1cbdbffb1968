/*
 * Lock screen that checks a gesture pattern against the one saved in UserInfo. A match continues
 * according to a mode read from the launching intent. Each of the first four misses shows a
 * different warning, and the fifth starts a five-minute lock with an on-screen countdown. The lock
 * end time is persisted, so a new instance resumes the remaining time. The two buttons lead to
 * resetting via the login password or to the login screen, and every key press sends the user to
 * the home screen.
 */
package com.meltavex.finance.android.activity.unlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.pattern.ForgetUnlockPassWordFragment;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势验证界面
 */
public class UnLockPatternActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra key whose int value selects one of the MODE_ constants.
	 */
	public static String OPEN_INTENT_EXTRA = "opent_intent";

	LocusPasswordView lockPatternView;

	String password = "";
	/**
	 * Consecutive wrong entries, from 0 to 4; reset on a match and whenever a lock starts.
	 */
	int failedAttempts;

	private TopActionBar topActionBar;
	private TextView leftButton;
	private TextView rightButton;

	private TextView phoneNumberView;
	private RoundedImageView avatarView;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Seconds left in the countdown; decremented on the Timer thread each tick.
	 */
	int remainingSeconds = 0;
	/**
	 * 300000 ms is 300 s. Besides the lock length, startCountdown compares against it to choose
	 * the first tick delay.
	 */
	long lockDurationMillis = 300000L;
	/**
	 * Lock end time minus now, computed in onCreate; a positive value means an earlier lock is
	 * still running.
	 */
	private long remainingLockMillis = 0L;

	// 进入unlock界面的来源标示
	public static int MODE_HOME = 1;
	public static int MODE_LOGOUT = 2;
	public static int MODE_TRANSFER_NOTIFY = 3;
	/**
	 * Static, so the last mode set persists across instances until the next onCreate overwrites
	 * it.
	 */
	static int currentMode = 0; // 1->home 2->logout 3->转账
	TextView mTextView;

	// 设定手势的监听
	private LocusPasswordView.OnCompleteListener patternCompleteListener = new LocusPasswordView.OnCompleteListener() {

		@Override
		public void onError(String message) {
			mTextView.setText(message);
			startShakeAnimation(mTextView);
		}

		@Override
		public void onComplete(String patternStr) {
			password = UserInfo.getInstance().getPatternPwd();
			LogUtils.debug("pattern entered, comparing with saved pattern");
			// With mode 0 (no extra) no branch below matches, so the activity stays open, though
			// attempts are still reset.
			if (patternStr.equals(password)) {
				if (currentMode == MODE_HOME) {

					MainTabHostActivity.start(UnLockPatternActivity.this);
					finish();
				} else if (currentMode == MODE_LOGOUT) {
					finish();
				} else if (currentMode == MODE_TRANSFER_NOTIFY) {

					Bundle bundle = new Bundle();
					bundle.putBoolean(
							"smsTriggerTransferNotf",
							true);
					MainTabHostActivity.start(UnLockPatternActivity.this, 0,
							bundle);
					finish();
				}
				// The exit animation applies after finish in each matching mode.
				overridePendingTransition(0, R.anim.accountbook_unlock_gradualout);
				failedAttempts = 0;
				lockPatternView.clearPassword();
			} else {
				lockPatternView.showErrorAndClearDelayed();
				startShakeAnimation(mTextView);
				// Each of the first four misses shows its own message and advances the counter: 0,
				// 1, 2, 3 become 1, 2, 3, 4.
				if (failedAttempts == 0) {
					mTextView
							.setText(getString(R.string.wrong_pattern_first_time));
					failedAttempts++;
					lockPatternView.clearPassword();
				} else if (failedAttempts == 1) {
					mTextView
							.setText(getString(R.string.wrong_pattern_second_time));
					failedAttempts++;
					lockPatternView.clearPassword();
				} else if (failedAttempts == 2) {
					mTextView
							.setText(getString(R.string.wrong_pattern_third_time));
					failedAttempts++;
					lockPatternView.clearPassword();
				} else if (failedAttempts == 3) {
					mTextView
							.setText(getString(R.string.wrong_pattern_fourth_time));
					failedAttempts++;
					lockPatternView.clearPassword();
				} else {
					// Reached on the fifth miss, when failedAttempts is 4; startCountdown also
					// resets the counter to 0.
					startCountdown(lockDurationMillis);
					Methods.showShortToast("解锁失败,请5分钟后重试");
				}
			}
		}
	};

	final void startShakeAnimation(View view) {
		Animation shake = AnimationUtils
				.loadAnimation(this, R.anim.amimation_shake);
		view.startAnimation(shake);
	}

	final void cancelCountdown() {
		// Returns unless both exist; nulling them afterwards makes repeat calls harmless.
		if ((countdownTask == null) || (countdownTimer == null))
			return;
		countdownTimer.cancel();
		countdownTask.cancel();
		countdownTimer = null;
		countdownTask = null;
	}

	final void startCountdown(long durationMillis) {

		// The view is disabled and cleared after the full duration.
		lockPatternView.disable();
		lockPatternView.clearPasswordDelayed(durationMillis);

		// 倒计时显示分，秒数
		remainingSeconds = ((int) (durationMillis / 1000L));
		countdownTimer = new Timer();
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; all view changes are posted to the UI thread.
				// The posted code reads this tick's value after the decrement below, not the shared
				// counter.
				final int remainingSeconds = UnLockPatternActivity.this.remainingSeconds - 1;
				if (remainingSeconds >= 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							SpannableString secondsText = new SpannableString(
									(remainingSeconds)
											+ " "
											+ getResources().getString(
													R.string.second));
							// Built every tick but shown only when at least one minute remains.
							// Example: 299 gives "4 分 59" followed by the seconds label.
							SpannableString minutesText = new SpannableString(remainingSeconds
									/ 60
									+ " 分 "
									+ remainingSeconds
									% 60
									+ " "
									+ getResources().getString(R.string.second));
							// Under a minute only seconds are shown. The span colours the digits:
							// two characters from 10 to 59, one from 0 to 9.
							if ((remainingSeconds) / 60 == 0) {
								if (remainingSeconds >= 10) {
									secondsText.setSpan(
											new ForegroundColorSpan(
													getResources()
															.getColor(
																	R.color.xinhong)),
											0, 2,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else if (remainingSeconds < 10
										&& remainingSeconds >= 0) {
									secondsText.setSpan(
											new ForegroundColorSpan(
													getResources()
															.getColor(
																	R.color.xinhong)),
											0, 1,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								mTextView.setText(secondsText);
							} else {
								mTextView.setText(minutesText);
							}
						}
					});
				} else {
					// The tick after 0 reads -1, restores the prompt and stops the timer on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTextView.setText("解锁登录");
							cancelCountdown();
						}
					});
				}
				UnLockPatternActivity.this.remainingSeconds--;
			}
		};

		// A fresh full lock waits one second before its first tick. A lock resumed from onCreate
		// ticks at once.
		if (durationMillis == lockDurationMillis) {
			countdownTimer.scheduleAtFixedRate(countdownTask, 1000L, 1000L);
		} else {
			countdownTimer.scheduleAtFixedRate(countdownTask, 0L, 1000L);
		}

		// Persisted so onCreate can resume the lock if the activity is recreated before it ends.
		SettingManager.getInstance().setPatternLockEndTime(
				System.currentTimeMillis() + durationMillis);
		failedAttempts = 0;
		// One second later, on AppInfo's handler, the drawn selection is cleared and the view is
		// redrawn.
		AppInfo.getHandler().postDelayed(new Runnable() {
			public void run() {
				lockPatternView.clearSelection(false);
				lockPatternView.postInvalidate();
			}
		}, 1000L);
	}

	/**
	 * 返回结果处理
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; for request 7, only OK closes this
		// screen.
		if ((requestCode == 7) && (resultCode == -1)) {
			finish();
		} else if ((requestCode == 7) && (resultCode == 0)) {

			LogUtils.debug("---------------------");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Forgotten pattern. Logout mode signs out and finishes every activity before opening
			// login; home mode verifies the login password and sets a new pattern.
			SettingManager.getInstance().setUserInitialized(true);

			if (currentMode == MODE_LOGOUT) {
				UserInfo.getInstance().logout(AppInfo.getApplication());

				ActivityStack.getInstance().finishAll();

				TerminalActivity.startFragment(this, LoginFragment.class, null);
				finish();
			} else if (currentMode == MODE_HOME) {
				ForgetUnlockPassWordFragment.start(this, ForgetUnlockPassWordFragment.MODE_RESET_LOGIN);
				finish();
			}
			break;
		// In logout mode this signs out and clears all activities. In home mode it opens login
		// without logging out.
		case R.id.right_button:
			SettingManager.getInstance().setUserInitialized(true);

			if (currentMode == MODE_LOGOUT) {
				UserInfo.getInstance().logout(AppInfo.getApplication());
				ActivityStack.getInstance().finishAll();
				TerminalActivity.startFragment(this, LoginFragment.class, null);
				finish();
			} else if (currentMode == MODE_HOME) {
				TerminalActivity.startFragment(this, LoginFragment.class, null);
				finish();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_pwd_input);

		if (getIntent() != null) {
			Intent intent = getIntent();
			// Missing extra yields 0, which matches no MODE_ constant.
			currentMode = getIntent().getIntExtra(OPEN_INTENT_EXTRA, 0);
		}
		lockPatternView = (LocusPasswordView) findViewById(R.id.gesture_unlock_pattern);
		lockPatternView.setLengthCheckEnabled(false);

		topActionBar = (TopActionBar) findViewById(R.id.accountbook_main_top_actionbar);
		topActionBar.setVisibility(View.INVISIBLE);
		mTextView = (TextView) findViewById(R.id.gesture_login_textView);
		leftButton = (TextView) findViewById(R.id.left_button);
		rightButton = (TextView) findViewById(R.id.right_button);
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);

		phoneNumberView = (TextView) findViewById(R.id.iphone);

		avatarView = (RoundedImageView) findViewById(R.id.login_avatar);

		Methods.loadHeaderImage(avatarView);

		String userName = UserInfo.getInstance().getAccount();
		if (!TextUtils.isEmpty(userName)) {
			phoneNumberView
					.setText(InputHelper.maskString(userName, 3, 6, "*"));
		}
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		lockPatternView.setOnCompleteListener(patternCompleteListener);
		topActionBar.setTitle(getString(R.string.inputPwdLabel));
		// Example: an end time 120500 ms ahead gives 120 s, and the countdown starts with no
		// initial delay.
		remainingLockMillis = SettingManager.getInstance().getPatternLockEndTime()
				- System.currentTimeMillis();
		boolean noCountdown = false;
		if (remainingLockMillis > 0) {
			noCountdown = true;
			startCountdown(remainingLockMillis);
		}
		if (!noCountdown) {
			mTextView.setText("解锁登录");
		}
		LogUtils.debug("UnLockPatternActivity::onCreate() end");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so it no longer posts view updates for a destroyed activity.
		cancelCountdown();
		UserInfo.getInstance().setReminderEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, back included, and shows the home screen, so the lock cannot be
		// dismissed by keys.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.debug("UnLockPatternActivity::onResume()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.debug("UnLockPatternActivity::onStart()");
		// The reminder flag is set on every start and cleared only in onDestroy.
		UserInfo.getInstance().setReminderEnabled(true);
	}

}
