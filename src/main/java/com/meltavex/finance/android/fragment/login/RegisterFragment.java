/*
 * First registration step: takes a phone number, requires the user agreement to be accepted and
 * asks the server to send a verification code. Once the number passes validation, onClick calls
 * ServiceProvider.sendCaptcha with the fixed country code. A successful response opens
 * InputVerificationFragment with the country code, the phone and the show_from_experience flag
 * under request code 80. When that screen returns RESULT_OK, onActivityResult passes RESULT_OK up
 * and finishes, so the login screen's own code-80 handling continues.
 */
package com.meltavex.finance.android.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.StretchScrollView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

/**
 * 注册界面：输入手机号界面
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private TopActionBar actionBar;
	private Button nextButton;
	private LinearLayout agreementContainer;
	private CheckBox agreeCheckBox;
	private TextView serviceAgreementLink;
	/**
	 * Starts true, so the agreement counts as accepted until the checkbox reports a change.
	 */
	private boolean agreed = true;
	/**
	 * Fixed country code sent with the code request and forwarded to the verification screen.
	 */
	String countryCode = "+86";
	String phoneNumber = "";
	EditTextWithClearBtn phoneInput;
	StretchScrollView scrollView;
	InputMethodManager inputMethodManager;
	/**
	 * Read from the arguments and forwarded unchanged to the verification screen.
	 */
	boolean showFromExperience;

	public RegisterFragment() {
		super();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_register;
	}

	@Override
	protected void initViews() {
        // Arguments are optional; without them the flag stays false.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            showFromExperience = bundle.getBoolean("show_from_experience");
        }

		scrollView = (StretchScrollView) contentView.findViewById(R.id.scrollView);
		actionBar = (TopActionBar) contentView.findViewById(R.id.register_topbar);
		agreementContainer = (LinearLayout) contentView.findViewById(R.id.agreement_container);
		phoneInput = (EditTextWithClearBtn) contentView.findViewById(R.id.input_phone);
		agreeCheckBox = (CheckBox) contentView.findViewById(R.id.agree_checkbox);
		serviceAgreementLink = (TextView) contentView.findViewById(R.id.service_agreement_link);
		nextButton = (Button) contentView.findViewById(R.id.next_button);
		// Kept so the phone field's click handler can ask whether the keyboard is active.
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		agreementContainer.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		serviceAgreementLink.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);
		// Tapping the phone field runs clickListener, which may scroll the form up.
		phoneInput.setOnClickListener(clickListener);

		phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}

				return false;
			}
		});
		actionBar.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {
			@Override
			public final void onTitleButtonClick() {

			}

			@Override
			public final void onLeftButtonClick() {
				// The left top bar button finishes the host activity.
				getActivity().finish();
			}

			@Override
			public final void onRightButtonClick() {
			}
		});
		final String title = getResources().getString(R.string.register_title);
		actionBar.setTitle(title);
		actionBar.setButtonText(getString(R.string.back_to_behind), 1);
	}
	
	@Override
	protected void beforeInflate() {
		// The keyboard stays hidden when the screen opens, and the window resizes once it appears.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.beforeInflate();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The check is posted so it runs after the tap has been handled.
			AppInfo.getHandler().post(new Runnable() {
				public void run() {
					// The form scrolls 60 dp down only when the input method is active and the
					// window has a decor view.
					if (inputMethodManager.isActive() && getActivity().getWindow().peekDecorView() != null) {
						scrollView.smoothScrollTo(0, Methods.dp2px(getActivity(), 60));
						LogUtils.debug(" isActive" + inputMethodManager.isActive());
					} else {
						phoneInput.setOnClickListener(clickListener);
						LogUtils.debug(" !!!!isActive" + inputMethodManager.isActive());
					}
				}
			});
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK under code 80 from the verification screen is passed up and ends this step.
		if (requestCode == 80 &&
				resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// agreed mirrors the checkbox, so unchecking blocks the next button.
		if (isChecked) {
			agreed = true;
		} else {
			agreed = false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_agreement_link:
			String agreementTitle = activity.getString(R.string.user_agreement);
			// Opens the user agreement page in WebFragment with the localized title.
			WebFragment.open(RegisterFragment.this.getActivity(),
					"http://www.service-host.example/share_h5/service.html",
					agreementTitle);
			break;
		case R.id.next_button:
				// Without agreement a toast is shown and nothing else happens; the keyboard stays
				// as it is.
				if (!agreed) {
					Methods.showShortToast("请阅读并同意《用户服务协议》");
					return;
				}
				// The keyboard is hidden only if some view currently holds focus.
				final View view = getActivity().getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				phoneNumber = phoneInput.getText().toString().trim();

				// An empty phone and an invalid phone get separate toasts, and neither sends a
				// request.
				if (TextUtils.isEmpty(phoneNumber)) {
					AppMethods.showToast(getResources().getString(R.string.register_null_phone), true, true);
				} else {
					if (!CommonMethods.isPhoneNumber(phoneNumber)) {
						AppMethods.showToast(getResources().getString(R.string.register_ilegal_phone), true, true);
					} else {
						// phone number is OK
						INetResponse iNetResponse = new INetResponse() {

							@Override
							public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
								// Progress is hidden for every response, including ones that are
								// not JSON objects.
								hideProgress();
								if (jsonValue instanceof JsonObject) {
									JsonObject jo = (JsonObject) jsonValue;
									final String jt = "--------------------" + jsonValue.toString();
									boolean success = false;
									// handleError decides success from the JSON object; only on
									// success does the flow go on.
									success = ServiceError.handleError(jo, true);
									final Activity hostActivity = getActivity();
									// A null activity means the fragment is detached, so the
									// response is dropped.
									if (success && hostActivity != null) {

										hostActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												hostActivity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Activity is checked again because the fragment may
														// be detached by the time the posted work runs.
														if (getActivity() == null) {
															return;
														}
														final Bundle bundle = new Bundle();
														// 手机区号
														bundle.putString("country_code", countryCode);
														// 手机号码
														bundle.putString("phone_number",phoneNumber);
														// Country code, phone and flag go under the keys the
														// verification screen is started with; code 80
														// brings its result back here.
														bundle.putBoolean("show_from_experience", showFromExperience);
														// 跳转到验证码输入界面
														TerminalActivity.startFragmentForResult(getActivity(),InputVerificationFragment.class, bundle,80);
														}
												});
											}
										});


									}
								}
							}
						};
						// request for sending verificationCode
						ServiceProvider.sendCaptcha(phoneNumber,countryCode,1,iNetResponse);
						// Progress is shown after the request is issued; the response handler
						// hides it.
						showProgress();

					}
				}

			break;
		}
	}
}
