/*
 * Lets the user confirm a phone verification code before resetting the trade password. start()
 * stores the phone number in a static field and launches the screen through TerminalActivity with
 * request code 5. Tapping the send tip requests a code and, on success, starts a 60-second Timer
 * countdown whose ticks post text updates to the UI thread and re-enable resending at zero.
 * Submitting parses the code, verifies it with the service and, if it is accepted, opens
 * SetTradePasswordFragment with the code. A RESULT_OK from that screen closes this one with
 * RESULT_OK.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.setting.SettingContactCustomerService;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

public class RetriveTradepwVerifyFragment extends BaseFragment implements
		OnClickListener {
	/**
	 * Static so start() can hand the number over before the fragment exists. onCreate and
	 * onSaveInstanceState keep it across recreation.
	 */
	private static String mPhoneNum = "";
	private TopActionBar topBar;
	private TextView phoneText;
	private EditText codeInput;
	TextView resendText;
	private Button submitButton;
	private TextView serviceLink;
	/**
	 * Trimmed text of the last submit; the next screen receives this string, not the parsed
	 * integer.
	 */
	String verifyCode = "";
	/**
	 * Set to 60 by startCountdown and decremented on the Timer thread on each tick that runs.
	 */
	int secondsLeft = 0;
	/**
	 * timer and timerTask are set together by startCountdown and cleared together by
	 * stopCountdown.
	 */
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * onActivityResult checks for the same request code 5.
	 */
	public static void start(Context context, String phoneNum) {
		mPhoneNum = phoneNum;
		TerminalActivity.startFragmentForResult(context, RetriveTradepwVerifyFragment.class, null, 5);
	}

	@Override
	protected final int getLayoutId() {
		return 2130903266;
	}

	@Override
	protected final void initViews() {
		topBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
		phoneText = (TextView) contentView.findViewById(R.id.verify_phone);
		// Shows the masked number; the raw value in mPhoneNum is what the network calls use.
		phoneText.setText(InputHelper.maskString(mPhoneNum, 3, 6, "*"));
		resendText = (TextView) contentView.findViewById(R.id.send_tip);
		codeInput = (EditText) contentView.findViewById(R.id.code_input);
		serviceLink = (TextView) contentView.findViewById(R.id.service_link);
		submitButton = (Button) contentView.findViewById(R.id.btn_bottom);

		serviceLink.setOnClickListener(this);
		resendText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		topBar.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {

			@Override
			public void onTitleButtonClick() {
			}

			@Override
			public void onRightButtonClick() {
			}

			@Override
			public void onLeftButtonClick() {
				// The back button reports RESULT_CANCELED to the caller before closing.
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		});
		topBar.setButtonText(getString(R.string.back_to_behind), 1);
		topBar.setTitle(getString(R.string.you_want_to_reset_paypassword));

	}

	/**
	 * 设置输入法弹出模式
	 */
	@Override
	public final void beforeInflate() {
		// Runs before the layout is inflated, so the keyboard stays hidden when the screen opens
		// and the window resizes when the keyboard appears.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Does nothing unless both are set, so a second call, such as the zero tick followed by
	 * onDestroy, is harmless; nulling them lets startCountdown build fresh ones.
	 */
	final void stopCountdown() {
		if (timerTask != null && timer != null) {
			timer.cancel();
			timerTask.cancel();
			timer = null;
			timerTask = null;
		}
	}

	/**
	 * The first tick comes after 1 s and shows 60. Each later second shows one less, and the tick
	 * that reads 0, about 61 s in, restores the resend tip.
	 */
	public final void startCountdown() {
		this.secondsLeft = 60;
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				// A skipped tick leaves secondsLeft unchanged, so the countdown pauses while the
				// fragment has no activity.
				if (!isDetached() && getActivity() != null) {
					// Copied because the posted runnable runs later, after secondsLeft-- below has
					// already run on the Timer thread.
					final int shownSeconds = secondsLeft;
					if (secondsLeft > 0) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								resendText.setBackgroundColor(getResources()
										.getColor(2131230826));
								SpannableString countdownStr = new SpannableString(
										shownSeconds
												+ getResources().getString(
														2131099810));
								// Colours the digits at the start of the text. For 60 the span
								// covers "60"; for 9 it covers only "9".
								if (shownSeconds >= 10) {
									countdownStr
											.setSpan(
													new ForegroundColorSpan(
															getResources()
																	.getColor(
																			2131230857)),
													0, 2,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else if (shownSeconds < 10 && shownSeconds >= 0) {
									countdownStr
											.setSpan(
													new ForegroundColorSpan(
															getResources()
																	.getColor(
																			2131230857)),
													0, 1,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								resendText.setText(countdownStr);								
							}
						});
					} else {
						// At zero the tip gets its resend text and style back, becomes clickable
						// again, and the timer stops from the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								resendText.setText(getString(2131099839));
								resendText
										.setBackgroundColor(getResources()
												.getColor(
														2131230881));
								resendText.setClickable(true);
								resendText.setTextColor(Color.WHITE);
								stopCountdown();
							}
						});
					}

					secondsLeft--;
				}
			}
		};
		timer.scheduleAtFixedRate(timerTask, 1000, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 5 matches the launch of SetTradePasswordFragment. Its OK result is passed on to
		// this screen's caller, and any other result leaves the screen open.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.send_tip:
			showProgress();
			// 获取验证码
			ServiceProvider.sendCaptcha(mPhoneNum,
			        "+86",
					5,
			         new INetResponse() {
	                        public void onResponse(final INetRequest req,final JsonValue jsonV){
					hideProgress();
					final Activity activity = getActivity();
					// With a null response or no activity, nothing more happens; the progress
					// indicator is already hidden.
					if (jsonV != null && activity != null) {
						final JsonObject jsonObj = (JsonObject)jsonV;
						activity.runOnUiThread(new Runnable(){
							public void run() {
								// The tip stays unclickable from a successful send until the
								// countdown's zero tick.
								if(ServiceError.handleError(jsonObj, false)){
									startCountdown();
									resendText.setClickable(false);
								}
							}
						});
					}
				}});
			break;

		case R.id.btn_bottom:
			verifyCode = codeInput.getText().toString().trim();
			try {
				// Integer.valueOf throws on empty or non-numeric text, so no request is sent and
				// only a stack trace is printed. For "0123" the service gets 123, while the bundle
				// still carries "0123".
				int verifyCodeInt = Integer.valueOf(verifyCode);
				ServiceProvider.verifyCaptcha(mPhoneNum, 5, verifyCodeInt,
			                    new INetResponse() {
									
									@Override
									public void onResponse(INetRequest req, JsonValue jsonValue) {
										if(jsonValue != null && jsonValue instanceof JsonObject){
											JsonObject obj = (JsonObject) jsonValue;
											if(ServiceError.handleError(obj, true)){
												// A handled response with isOK false shows a toast
												// asking for a valid code.
												if(obj.getBool("isOK")){
													// The check covers only the posting of the runnable
													// below.
													if (Methods.isFragmentActive(RetriveTradepwVerifyFragment.this))
													getActivity().runOnUiThread(new Runnable(){

														@Override
														public void run() {
															Bundle myBundle = new Bundle();
														    myBundle.putString("verify_code", verifyCode);
														    // Request code 5 routes that screen's result back to
														    // onActivityResult.
														    SetTradePasswordFragment.launchWithArgs(getActivity(), 5, myBundle);
														}
													});
													
												} else{
													Methods.showShortToast("请输入有效验证码");
												}
											}
										}       
									}
								});
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			break;

		case R.id.service_link:
			// Opens the customer service screen; no result is expected from it.
			TerminalActivity.startFragment(getActivity(), SettingContactCustomerService.class, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing saved value keeps whatever start() stored.
		if (savedInstanceState != null && savedInstanceState.getString("phone_num") != null) {
			mPhoneNum = savedInstanceState.getString("phone_num");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("phone_num", mPhoneNum);
	}

	@Override
	public void onDestroy() {
		// Stops the timer so its thread stops posting updates once the fragment is destroyed.
		stopCountdown();
		super.onDestroy();
	}
}
