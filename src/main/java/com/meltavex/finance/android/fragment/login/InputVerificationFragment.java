/*
 * Second registration step: shows the phone the code went to, runs a 60-second resend countdown
 * and registers the account from the typed code and password. Resending asks the server for a new
 * code and restarts the countdown only on success. A successful registration saves the login data,
 * clears the need-login flag, broadcasts "refresh_all_tab" and finishes the activity with
 * RESULT_OK. onDestroy cancels the running countdown.
 */
package com.meltavex.finance.android.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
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
 * 注册界面：输入验证码和密码
 */
public class InputVerificationFragment extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	private TextView phoneText;
	private EditTextWithClearBtn codeInput;
	private EditTextWithClearBtn passwordInput;
	TextView resendText;
	private Button submitButton;
	private String countryCode = "+86";
	private String phoneNumber = "";
	/**
	 * The latest timer from startCountdown, kept so onDestroy can cancel it.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_input_verification;
	}

	@Override
	protected void initViews() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With a bundle, both values are taken from it and replace the defaults; the defaults
			// hold only when there are no arguments.
			countryCode = bundle.getString("country_code");
			phoneNumber = bundle.getString("phone_number");
		}
		actionBar = (TopActionBar) contentView.findViewById(R.id.register_topbar);
		actionBar.setTitle(getString(R.string.input_verification_title));
		phoneText = (TextView) contentView.findViewById(R.id.verify_phone);
		codeInput = (EditTextWithClearBtn) contentView.findViewById(R.id.code_input);
		passwordInput = (EditTextWithClearBtn) contentView.findViewById(R.id.input_password);
		resendText = (TextView) contentView.findViewById(R.id.send_tip);
		submitButton = (Button) contentView.findViewById(R.id.submit_button);

		phoneText.setText(getString(R.string.input_verification_sent, countryCode + " " + phoneNumber));
		resendText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// RegisterFragment has just sent the first code.
		startCountdown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_tip:
			showProgress();
			// The resend text is clickable only after a countdown ends, so this request cannot
			// start while one is running.
			ServiceProvider.sendCaptcha(phoneNumber, countryCode, 1, new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue jsonValue) {
					hideProgress();
					if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, true)
							&& Methods.isFragmentActive(InputVerificationFragment.this)) {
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
		case R.id.submit_button:
			// Both inputs are trimmed, so leading or trailing spaces in the password are neither
			// checked nor sent.
			String code = codeInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Methods.showShortToast(getString(R.string.input_verification_empty));
				break;
			}
			// checkPassword returning false stops the submit without a request.
			if (!InputHelper.checkPassword(passwordInput, password)) {
				break;
			}
			showProgress();
			ServiceProvider.register(phoneNumber, password, countryCode, code, null, new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue jsonValue) {
					hideProgress();
					// A rejected reply or an inactive fragment ends here, leaving the user on this
					// page with the inputs as typed.
					if (!(jsonValue instanceof JsonObject) || !ServiceError.handleError((JsonObject) jsonValue, true)
							|| !Methods.isFragmentActive(InputVerificationFragment.this)) {
						return;
					}
					// Login data is stored and the need-login flag cleared before the broadcast
					// and before the activity finishes.
					UserInfo.saveLoginInfo(getActivity(), (JsonObject) jsonValue);
					UserInfo.getInstance().setNeedLogin(false);
					getActivity().sendBroadcast(new Intent("refresh_all_tab"));
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// RegisterFragment and LoginFragment pass the result on and open the
							// main tabs.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
				}
			});
			break;
		default:
			break;
		}
	}

	final void startCountdown() {
		resendText.setClickable(false);
		// 60,000 ms in total with a tick every 1,000 ms; the label shows whole seconds by integer
		// division, so 42,700 ms left shows 42.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				resendText.setText(getString(R.string.send_code_countdown, millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				// Only when the countdown finishes does the resend text become clickable again.
				resendText.setText(R.string.send_code_resend);
				resendText.setClickable(true);
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops later ticks from writing to the views of a destroyed fragment.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
