/*
 * Asks the user to re-enter the login password before resetting the login or gesture lock. The
 * mode from the launch arguments picks the path. The forget link opens
 * SettingSendCodeToOldPhoneFragment with 0 or 1. A successful server check of the entered password
 * opens SetUnlockPatternFragment in set or change mode and finishes this page with RESULT_OK. An
 * OK result for request 6 or 7 also finishes it with RESULT_OK.
 */
package com.meltavex.finance.android.fragment.pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.LoginStatusListener;
import com.meltavex.finance.android.fragment.setting.SettingSendCodeToOldPhoneFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.net.http.HttpProviderWrapper;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.RSA;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 忘记手势登陆密码
 */
public class ForgetUnlockPassWordFragment extends BaseFragment implements
		OnClickListener {
	
	private TextView phoneText;
	private EditTextWithClearBtn passwordInput;
	private TextView forgetLink;
	private Button submitButton;

	public static int MODE_RESET_LOGIN = 1, MODE_RESET_GESTURE = 2;
	private int mode;
	private TopActionBar topActionBar;
	Dialog loadingDialog = null;
	private String userPhone = null;

	/**
	 * On a failed login the static RSA fields are cleared and status set to 0 before init runs
	 * again, so RSA.init starts from a cleared state rather than the previous values; success does
	 * nothing.
	 */
	private LoginStatusListener loginListener = new LoginStatusListener() {
		@Override
		public void onLoginSuccess() {
		}

		@Override
		public void onLoginFailed() {
			RSA.n = null;
			RSA.e = null;
			RSA.UR = null;
			RSA.status = 0;
			RSA.init();
		}
	};

	/**
	 * The mode travels in the argument bundle under "mode" and is read back in beforeInflate.
	 * Values other than 1 or 2 make both the forget link and the step after a successful check do
	 * nothing.
	 */
	public static void start(Context context, int mode) {
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		TerminalActivity.startFragment(context, ForgetUnlockPassWordFragment.class, args);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.forget_unlock_password_fragment_layout;
	}

	@Override
	protected final void initViews() {

		topActionBar = (TopActionBar) contentView
				.findViewById(R.id.forget_pwd_top_bar);

		phoneText = (TextView) contentView.findViewById(R.id.text_tel_num);
		passwordInput = (EditTextWithClearBtn) contentView
				.findViewById(R.id.pwd_input_text);
		forgetLink = (TextView) contentView.findViewById(R.id.forget_link);
		submitButton = (Button) contentView.findViewById(R.id.submit_button);

		loadingDialog = CommonMethods.createLoadingDialog(getActivity());
		phoneText.setText(userPhone);

		forgetLink.setOnClickListener(this);
		submitButton.setOnClickListener(this);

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
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
					}

				});

		// Cancelling the wait stops the shared HttpProviderWrapper.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				HttpProviderWrapper.getInstance().stop();
			}
		});

		topActionBar.setTitle(getString(R.string.forget_pattern_title));
		topActionBar.setButtonText(getString(R.string.top_bar_close), 1);

	}

	@Override
	protected final void beforeInflate() {
		// Keeps the soft keyboard hidden on entry and resizes the window when it does appear.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// userPhone stays null until this runs, and initViews puts it straight into phoneText.
		userPhone = UserInfo.getInstance().getAccount();
		// Missing arguments give mode 0.
		mode = getArguments() == null ? 0 : getArguments().getInt("mode");
		super.beforeInflate();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 6 is the code SetUnlockPatternFragment.startChange uses. An OK result from
		// it or from request 7 is passed on by finishing this page with RESULT_OK.
		if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		if (requestCode == 7 && resultCode == Activity.RESULT_CANCELED) {
			LogUtils.debug("---------------------");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.forget_link:
			// Login reset passes 0 and gesture reset passes 1 to
			// SettingSendCodeToOldPhoneFragment.launch.
			if (mode == MODE_RESET_LOGIN) {
				SettingSendCodeToOldPhoneFragment.launch(getActivity(), 0);
			} else if (mode == MODE_RESET_GESTURE) {
				SettingSendCodeToOldPhoneFragment.launch(getActivity(), 1);
			}
			break;

		case R.id.submit_button:
			final String password = passwordInput.getText().toString();
			final String passwordTest = password + "   ;;   "
					+ UserInfo.getInstance().getPassword();
			// The reply counts as success only when ServiceError.handleError returns true, and the
			// work that follows is moved onto the UI thread through runOnUiThread.
			ServiceProvider.checkOldLoginPassword(password,
					new INetResponse() {

						@Override
						public void onResponse(INetRequest req,
								JsonValue response) {
							// A null reply ends handling without any message.
							if (response == null) {
								return;
							}
							if (ServiceError.handleError(
									(JsonObject) response, true)) {
								// The fragment may have been detached while the request was
								// pending, so a null activity ends the callback. The runnable
								// checks again because it runs later.
								final Activity activity = getActivity();
								if (activity == null) {
									return;
								}
								activity
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (getActivity() == null) {
													return;
												}
												// Login reset opens the pattern screen in set mode
												// and gesture reset opens it in change mode; in both
												// cases this page finishes with RESULT_OK right
												// after the launch.
												if (mode == MODE_RESET_LOGIN) {
													SetUnlockPatternFragment.startSet(getActivity());
													getActivity().setResult(Activity.RESULT_OK);
													getActivity().finish();
												} else if (mode == MODE_RESET_GESTURE) {
													SetUnlockPatternFragment.startChange(getActivity());
													getActivity().setResult(Activity.RESULT_OK);
													getActivity().finish();
												}
											}
										});
							}
						}
					});
			break;
		}

	}

	/**
	 * Dismisses loadingDialog, so it needs initViews to have created the dialog first.
	 */
	private class DismissLoadingDialogRunnable implements Runnable {

		@Override
		public void run() {
			loadingDialog.dismiss();
		}
	}

}
