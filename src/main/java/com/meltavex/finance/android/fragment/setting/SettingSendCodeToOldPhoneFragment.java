/*
 * Verifies a phone number by SMS code before a password or pattern reset. initViews reads comeFrom
 * and prefills the account number. The send button requests a code and, once the reply is
 * accepted, starts a 60-second countdown that blocks resending. The next button checks the code
 * locally, verifies it with the server and, on isOK, hands off in onCodeVerified according to
 * comeFrom. The phone and code fields are written in onClick and read later by onCodeVerified. The
 * countdown timer is kept so onDestroy can cancel it.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.login.ResetLoginPwdFragment;
import com.meltavex.finance.android.fragment.pattern.SetUnlockPatternFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 向手机发送验证码, 验证后重设密码. comeFrom 0: 已登录, 重设登录密码; 1: 重设手势密码;
 * 2: 未登录, 找回登录密码.
 */
public class SettingSendCodeToOldPhoneFragment extends BaseFragment implements View.OnClickListener {

	/** 找回密码的验证码类型 */
	private static final int CAPTCHA_TYPE = 2;

	private TopActionBar topActionBar;
	private EditTextWithClearBtn phoneInput;
	private EditTextWithClearBtn codeInput;
	TextView sendCodeText;
	private Button nextButton;
	private int comeFrom;
	String phone;
	String code;
	private CountDownTimer countDownTimer;

	/**
	 * comeFrom travels in the arguments under "comeFrom", and initViews reads it back.
	 */
	public static void launch(Context context, int comeFrom) {
		Bundle args = new Bundle();
		args.putInt("comeFrom", comeFrom);
		// Request code 7 is the one ForgetUnlockPassWordFragment checks.
		TerminalActivity.startFragmentForResult(context, SettingSendCodeToOldPhoneFragment.class, args, 7);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_setting_send_code;
	}

	@Override
	protected final void initViews() {
		// Without arguments comeFrom stays 0, so the screen behaves as the signed-in
		// login-password case.
		if (getArguments() != null) {
			comeFrom = getArguments().getInt("comeFrom");
		}
		topActionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
		topActionBar.setTitle(getString(R.string.send_code_title));
		phoneInput = (EditTextWithClearBtn) contentView.findViewById(R.id.input_phone);
		codeInput = (EditTextWithClearBtn) contentView.findViewById(R.id.code_input);
		sendCodeText = (TextView) contentView.findViewById(R.id.verify_send_code);
		nextButton = (Button) contentView.findViewById(R.id.next_button);

		// A signed-in user can only verify the phone of the account.
		String account = UserInfo.getInstance().getAccount();
		if (!TextUtils.isEmpty(account)) {
			phoneInput.setText(account);
			// With comeFrom 2 the prefilled account stays editable, so another number can be
			// typed. Every other value locks the field to the account.
			if (comeFrom != 2) {
				phoneInput.setEnabled(false);
			}
		}
		sendCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_send_code:
			phone = phoneInput.getText().toString().trim();
			// An invalid number ends the click and sends no request.
			if (!InputHelper.isValidPhone(phone)) {
				break;
			}
			showProgress();
			ServiceProvider.sendCaptcha(phone, "+86", CAPTCHA_TYPE, new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue jsonValue) {
					hideProgress();
					// The countdown starts only when the reply is a JsonObject that handleError
					// accepts and the fragment is still active. It is posted to the UI thread
					// because it changes views and creates a CountDownTimer.
					if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, true)
							&& Methods.isFragmentActive(SettingSendCodeToOldPhoneFragment.this)) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								startCountdown();
							}
						});
					}
				}
			});
			break;
		case R.id.next_button:
			phone = phoneInput.getText().toString().trim();
			code = codeInput.getText().toString().trim();
			if (!InputHelper.isValidPhone(phone)) {
				break;
			}
			// isDigitsOnly rejects signs, spaces and letters, so "12a4" or "" shows
			// send_code_empty.
			if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
				Methods.showShortToast(getString(R.string.send_code_empty));
				break;
			}
			final int codeValue;
			// A digits-only string can still overflow an int. For example, "99999999999" exceeds
			// 2147483647 and ends here with send_code_invalid. "0123" parses to 123, while the
			// code field keeps "0123" for the reset screen.
			try {
				codeValue = Integer.parseInt(code);
			} catch (NumberFormatException e) {
				Methods.showShortToast(getString(R.string.send_code_invalid));
				break;
			}
			showProgress();
			ServiceProvider.verifyCaptcha(phone, CAPTCHA_TYPE, codeValue, new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue jsonValue) {
					hideProgress();
					if (!(jsonValue instanceof JsonObject) || !ServiceError.handleError((JsonObject) jsonValue, true)) {
						return;
					}
					// The server can accept the request but reject the code. isOK false is
					// reported as an invalid code.
					if (!((JsonObject) jsonValue).getBool("isOK")) {
						Methods.showShortToast(getString(R.string.send_code_invalid));
						return;
					}
					if (Methods.isFragmentActive(SettingSendCodeToOldPhoneFragment.this)) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onCodeVerified();
							}
						});
					}
				}
			});
			break;
		default:
			break;
		}
	}

	final void onCodeVerified() {
		// comeFrom 1 opens the pattern change, then returns RESULT_OK to the caller and closes
		// this screen. Any other value passes comeFrom, phone and the code string as typed to the
		// login-password reset.
		if (comeFrom == 1) {
			SetUnlockPatternFragment.startChange(getActivity());
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			ResetLoginPwdFragment.start(getActivity(), comeFrom, phone, code);
		}
	}

	final void startCountdown() {
		sendCodeText.setClickable(false);
		// The countdown runs 60000 ms in 1000 ms ticks. onTick shows whole seconds left, so 59500
		// ms displays 59. The text stays unclickable until onFinish restores it with the resend
		// label.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendCodeText.setText(getString(R.string.send_code_countdown, millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				sendCodeText.setText(R.string.send_code_resend);
				sendCodeText.setClickable(true);
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops further ticks from touching views after the fragment is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
