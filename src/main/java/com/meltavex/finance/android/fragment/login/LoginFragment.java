/*
 * Login screen that takes a phone number and password, sends them through ServiceProvider.login
 * and decides where the user goes next. initViews wires the fields and reads the
 * show_from_experience and show_from_reset arguments. onViewsReady attaches the click handlers,
 * and the login button shows a progress dialog whose cancel stops the HTTP provider. The outcome
 * arrives in loginStatusListener: success picks the next screen from the two flags and from
 * whether an unlock pattern is stored, while failure resets the RSA state and the shared session
 * token. Screens started with request code 80 report back through onActivityResult, which opens
 * the main tabs and finishes with RESULT_OK.
 */
package com.meltavex.finance.android.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.pattern.SetUnlockPatternFragment;
import com.meltavex.finance.android.fragment.setting.SettingSendCodeToOldPhoneFragment;
import com.meltavex.finance.android.net.http.HttpProviderWrapper;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.RSA;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.EditTextWithClearBtn.OnMyFocusChangeListener;
import com.meltavex.finance.android.view.StretchScrollView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.utils.AppInfo;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private TopActionBar actionBar;
    private EditTextWithClearBtn phoneInput;
    private EditTextWithClearBtn passwordInput;
    private Button loginButton;
    private TextView registerLink;
    private TextView changePhoneLink;
    /**
     * Holds the last saved account name from beforeInflate until initViews shows it, and later the
     * trimmed phone typed when login is pressed.
     */
    private String phoneNumber;
    private String password;
    StretchScrollView scrollView;
	/**
	 * Static, so one value is shared by every LoginFragment instance; it is passed into each login
	 * call and set back to null after a failed login.
	 */
	static String sessionToken = null;
    /**
     * Flags read from the fragment arguments; they choose the route taken after a successful
     * login.
     */
    boolean showFromExperience;
    boolean showFromReset;
    /**
     * Latest focus state of the password field; the posted scroll reads it when it runs, so only
     * the newest state counts.
     */
    boolean inputFocused;

    public LoginFragment() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        scrollView = (StretchScrollView) contentView.findViewById(R.id.scrollView);
        actionBar = (TopActionBar) contentView.findViewById(R.id.topbar);
        contentView.findViewById(R.id.user_layout);
        phoneInput = (EditTextWithClearBtn) contentView.findViewById(R.id.input_phone);
        passwordInput = (EditTextWithClearBtn) contentView.findViewById(R.id.input_password);
        registerLink = (TextView) contentView.findViewById(R.id.register_link);
        changePhoneLink = (TextView) contentView.findViewById(R.id.change_phone_link);
        loginButton = (Button) contentView.findViewById(R.id.login_button);
        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The phone field is prefilled only when a last account name was found; otherwise it
        // starts empty.
        if (phoneNumber != null) {
            phoneInput.setText(phoneNumber);
            phoneInput.resetClearIcon();
        }
        passwordInput.setOnMyFocusChangeListener(focusChangeListener);
        phoneInput.setOnEditorActionListener(editorActionListener);
        passwordInput.setOnEditorActionListener(editorActionListener);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // 设置ActionBar标题
        final String title = getResources().getString(R.string.password_title);
        actionBar.setTitle(title);
        // The left button is shown only while UserInfo still reports that a login is needed.
        actionBar.setLeftButtonVisible(UserInfo.getInstance().isNeedLogin());
        // Arguments are optional; without them both flags stay false and login success takes the
        // default route.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            showFromExperience = bundle.getBoolean("show_from_experience");
            showFromReset = bundle.getBoolean("show_from_reset");
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        registerLink.setOnClickListener(this);
        changePhoneLink.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Cancelling the progress dialog stops the HTTP provider, abandoning the login request in
        // flight.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance().stop();
            }
        });
        // setFilters replaces any filters the field already had, so inputFilter becomes the only
        // filter on the password.
        passwordInput.setFilters(new InputFilter[] {inputFilter});
    }

    @Override
    protected void beforeInflate() {
        // The keyboard stays hidden when the screen opens, and the window resizes instead of being
        // covered once it appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An empty or missing saved name leaves phoneNumber unchanged.
        if(!TextUtils.isEmpty(SettingManager.getInstance().getLastAccountName())){
            phoneNumber = SettingManager.getInstance().getLastAccountName();
        }
        super.beforeInflate();
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // For action id 6 the keyboard is hidden and the event consumed; any other action
            // returns false so default handling runs.
            if (actionId == 6) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }

            return false;
        }
    };

    /**
     * Opens the login screen with show_from_experience set, so a later success with a stored
     * pattern finishes with RESULT_OK for the caller.
     */
    public static void startFromExperience(Context context) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("show_from_experience", true);
        // Request code 80 is the same code onActivityResult checks for.
        TerminalActivity.startFragmentForResult(context, LoginFragment.class, bundle, 80);
    }

    private OnMyFocusChangeListener focusChangeListener = new OnMyFocusChangeListener() {
        @Override
        public final void onFocusStateChanged(boolean hasFocus) {
            inputFocused = hasFocus;
            // The scroll is posted rather than run at once, and it reads inputFocused when it runs
            // instead of the hasFocus value captured now.
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(inputFocused){
                        // A focused password field scrolls the view down by 100 dp, converted to
                        // pixels by Methods.dp2px.
                        scrollView.smoothScrollTo(0, Methods.dp2px(getActivity(), 100));
                    }else{
                        scrollView.smoothScrollTo(0, 1);
                    }
                }
            });
        }
    };

    /**
     * Per the InputFilter contract, returning null keeps the inserted text and returning an empty
     * string replaces the whole insertion.
     */
    private InputFilter inputFilter = new InputFilter(){

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (InputHelper.hasNonXmlChar(source.toString()) ) {
                Methods.showShortToast("不支持输入表情符号");
                // The entire inserted chunk is dropped, not just the offending characters, so a
                // paste mixing plain letters with one rejected character inserts nothing.
                return "";
            }
            return null;
        }};

    private final LoginStatusListener loginStatusListener = new LoginStatusListener() {

        @Override
        public final void onLoginSuccess() {
            // The logged-in state and the tab refresh broadcast are sent before the active check,
            // so they happen even if this screen has gone away.
            UserInfo.getInstance().setNeedLogin(false);
            activity.sendBroadcast(new Intent("refresh_all_tab"));
            LogUtils.logObject("LoginFragment", "登录成功listener回调 onLoginSuccess");
            hideProgress();
            // Progress is hidden before this check so the dialog closes even when the navigation
            // below is skipped.
            if (!Methods.isFragmentActive(LoginFragment.this)) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // From the experience flow: with no stored pattern the user is sent to set
                    // one, otherwise this screen finishes with RESULT_OK.
                    if (showFromExperience) {
                        if(TextUtils.isEmpty(UserInfo.getInstance().getPatternPwd())){
                            SetUnlockPatternFragment.startSetWithArgs(getActivity(), null);
                        }else{
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else if(showFromReset){
                        if(TextUtils.isEmpty(UserInfo.getInstance().getPatternPwd())){
                            SetUnlockPatternFragment.startSetWithArgs(getActivity(), null);
                        }
                    } else {
                        SettingManager.getInstance();
                        SettingManager.isNotEnabled();
                        // Default route: no stored pattern leads to pattern setup, otherwise the
                        // main tabs open and this screen finishes.
                        if(TextUtils.isEmpty(UserInfo.getInstance().getPatternPwd())){
                            // The lock end time is reset to 0 on both default paths.
                            SettingManager.getInstance().setPatternLockEndTime(0L);
                            SetUnlockPatternFragment.startSetWithArgs(getActivity(), null);
                        }else{
                            SettingManager.getInstance().setPatternLockEndTime(0L);
                            MainTabHostActivity.start(getActivity());
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        @Override
        public final void onLoginFailed() {
            LogUtils.logObject("LoginFragment", "登录回调 onLoginFailed");
            hideProgress();
            // The reset is posted to the app handler, so it runs after this callback returns.
            AppInfo.getHandler().post(new Runnable(){

                @Override
                public void run() {
                    // 登录失败后重置RSA参数并重新初始化
                    RSA.n = null;
                    RSA.e = null;
                    RSA.UR = null;
                    // The shared token is cleared too, so the next login attempt passes null.
                    sessionToken = null;
                    RSA.status = 0;
                    RSA.init();
                }

            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 80 with RESULT_OK, which comes back through the register chain
        // or the experience flow; other results are ignored.
        if (requestCode == 80 &&
                resultCode == Activity.RESULT_OK) {
            SettingManager.getInstance().setPatternLockEndTime(0L);
            // The main tabs open either by a plain intent or through MainTabHostActivity.start,
            // depending on the user flag in SettingManager.
            if(SettingManager.getInstance().isUserFlagSet()){
                startActivity(new Intent(getActivity(), MainTabHostActivity.class));
            }else{
                MainTabHostActivity.start(getActivity(), 0, null);
            }
            // RESULT_OK is passed on, so whoever started this screen with a request code sees the
            // success too.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_link: {
                Bundle bundle = new Bundle();
                // The experience flag is passed on so the registration screens keep the same
                // route.
                bundle.putBoolean("show_from_experience", showFromExperience);
                // Code 80 makes a RESULT_OK from registration land in onActivityResult here.
                TerminalActivity.startFragmentForResult(getActivity(), RegisterFragment.class,
                        bundle, 80);
            }
                break;
            case R.id.login_button:
                // Both inputs are trimmed before validation and sending, and the values are kept
                // in fields.
                phoneNumber = phoneInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // Both checks must pass; otherwise no request is sent and no progress is shown.
                if (InputHelper.isValidPhone(phoneNumber) && InputHelper.checkPassword(passwordInput, password)) {
                    passwordInput.clearFocus();
                    phoneInput.clearFocus();
                    // Progress is shown before the request so its cancel handler can stop the
                    // call.
                    showProgress();
                    ServiceProvider.login(phoneNumber,password, sessionToken, loginStatusListener);
                }
                break;
            case R.id.change_phone_link:
                // Starts the change-phone flow through SettingSendCodeToOldPhoneFragment with
                // argument 2.
                SettingSendCodeToOldPhoneFragment.launch(getActivity(), 2);
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the whole host activity.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
