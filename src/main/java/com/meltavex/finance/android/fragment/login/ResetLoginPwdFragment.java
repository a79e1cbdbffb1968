/*
 * Lets the user set a new login password. start() packs a comeFrom code, a phone number and a
 * verification code into the fragment arguments. beforeInflate reads those arguments before the
 * views exist, initViews binds the two password fields and the submit button, and onViewsReady
 * makes this fragment their click listener. On submit the inputs are checked locally, then
 * comeFrom picks the request: 2 calls findPassword with the phone and code, and 0 calls
 * resetLoginPassword with the new password alone. A response with code 0 logs the user out, opens
 * LoginFragment and calls finishAll on ActivityStack.
 */
package com.meltavex.finance.android.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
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
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * 忘记密码或修改登录密码时 重设登录密码界面
 */
public class ResetLoginPwdFragment extends BaseFragment implements
		View.OnClickListener {

	private EditTextWithClearBtn newPwdInput;
	private EditTextWithClearBtn confirmPwdInput;
	private Button submitButton;
	private int comeFrom;// 从哪里过来的
	/**
	 * Read from the arguments only when comeFrom is 2, so both stay null for other values.
	 */
	private String phone;
	private String verifyCode;

	/**
	 * The Bundle keys must match the ones read in beforeInflate. phone and verifyCode are stored
	 * for every comeFrom but only read back when it is 2.
	 */
	public static void start(Context activity, int comeFrom, String phone,
			String verifyCode) {
		Bundle args = new Bundle();
		args.putInt("comeFrom", comeFrom);
		args.putString("phone", phone);
		args.putString("verifyCode", verifyCode);

		TerminalActivity.startFragment(activity, ResetLoginPwdFragment.class, args);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_reset_login_pwd;
	}

	@Override
	protected final void initViews() {
		getActivity();
		((TopActionBar) contentView.findViewById(2131428189)).setTitle(getString(R.string.reset_login_pwd_title));
		newPwdInput = (EditTextWithClearBtn) contentView
				.findViewById(R.id.newLoginPwd);
		confirmPwdInput = (EditTextWithClearBtn) contentView
				.findViewById(R.id.confirmLoginPwd);
		submitButton = (Button) contentView
				.findViewById(R.id.setting_submit);

	}

	@Override
	protected final void onViewsReady() {
		super.onViewsReady();
		newPwdInput.setOnClickListener(this);
		confirmPwdInput.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected final void beforeInflate() {
		super.beforeInflate();
		// Applied to the host activity's window: the soft keyboard starts hidden, and the layout
		// resizes when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Bundle args = getArguments();
		comeFrom = args.getInt("comeFrom");
		if (comeFrom == 2) {
			phone = args.getString("phone");
			verifyCode = args.getString("verifyCode");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_submit:
			// Both values are trimmed, so input made only of spaces counts as empty and fails the
			// length checks below.
			String newPwd = newPwdInput.getText().toString().trim();
			String confirmPwd = confirmPwdInput.getText().toString().trim();

			if (newPwd.length() <= 0) {
				Methods.showShortToast("请输入密码");
				return;
			}
			if (confirmPwd.length() <= 0) {
				Methods.showShortToast("请再次输入密码");
				return;
			}
			// The format check runs before the match check, so an invalid password stops the
			// submit even when the two entries differ.
			if (!InputHelper.isValidPassword(newPwd)) {
				return;
			}

			if (!newPwd.equals(confirmPwd)) {
				Methods.showShortToast("两次输入的密码不一致");
				return;
			}

			// The progress shown here is hidden either in the success runnable or in the else
			// branch when handleErrorWithToast returns false.
			showProgress();
			if (comeFrom == 2) {
				ServiceProvider.findPassword(phone, newPwd, confirmPwd, verifyCode,
						new INetResponse() {
							@Override
							public final void onResponse(INetRequest request,
									JsonValue response) {
								JsonObject jsonObj = (JsonObject) response;
								// A true result goes on to read the numeric code field, and only
								// code 0 counts as success.
								if (ServiceError.handleErrorWithToast(jsonObj)) {
									int code = (int) jsonObj.getNum("code");
									if (code == 0) {
										if (Methods
												.isFragmentActive(ResetLoginPwdFragment.this)) {
											// getActivity() is used only after isFragmentActive
											// passes, and runOnUiThread runs the UI work on the
											// main thread whatever thread delivers the callback.
											getActivity().runOnUiThread(new Runnable() {

												@Override
												public void run() {
													hideProgress();
													Methods.showShortToast(getString(R.string.changeloginpwdsuccess));
													// The logout comes before LoginFragment starts and
													// before finishAll runs. The show_from_reset flag is
													// passed to LoginFragment in its arguments.
													UserInfo.getInstance().logout(
															AppInfo.getApplication());
													Bundle args = new Bundle();
													args.putBoolean(
															"show_from_reset",
															true);
													TerminalActivity.startFragment(getActivity(),
															LoginFragment.class,
															args);
													ActivityStack
															.getInstance()
															.finishAll();
												}
											});

										}
									}
								} else {
									hideProgress();
								}
							}
						});
			} else if (comeFrom == 0) {
				// Sends only the new password, with no phone or code. The success path matches the
				// comeFrom 2 branch except for a fixed toast text and null arguments for
				// LoginFragment.
				ServiceProvider.resetLoginPassword(newPwd, new INetResponse() {
					
					@Override
					public final void onResponse(INetRequest req, JsonValue response) {
						JsonObject jsonObj = (JsonObject) response;
						if (ServiceError.handleErrorWithToast(jsonObj)) {
							int code = (int) jsonObj.getNum("code");
							if (code == 0) {
								if (Methods
										.isFragmentActive(ResetLoginPwdFragment.this)) {
									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {
											hideProgress();
											Methods.showShortToast("修改密码成功");
											UserInfo.getInstance().logout(
													AppInfo.getApplication());
											TerminalActivity.startFragment(getActivity(),
													LoginFragment.class, null);
											ActivityStack.getInstance()
													.finishAll();
										}
									});

								}
							}
						} else {
							hideProgress();
						}
					}
				});
			}
			break;
		}
	}
}
