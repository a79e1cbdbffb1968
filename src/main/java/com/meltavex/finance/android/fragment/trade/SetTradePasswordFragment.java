/*
 * Runs trade password entry on a grid input through numbered steps, with the mode taken from the
 * request_code argument: 3 sets the password during account opening, 4 changes it after checking
 * the current one, and 5 resets it with a verification code. step records the position: 0 checks
 * the current password, 1 takes the new one and 2 takes the confirmation. The confirm button moves
 * from 1 to 2 locally, while steps 0 and 2 send a request whose callback classes read and rewrite
 * step and the password fields directly. Callbacks update views through updateStepText and
 * clearPasswordField, which post to the UI thread.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityForTradePWFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.GridPasswordView.OnPasswordChangedListener;
import com.meltavex.finance.android.view.TopActionBar;

public class SetTradePasswordFragment extends BaseFragment implements View.OnClickListener {
    private TopActionBar topActionBar;

    /**
     * Also read, cleared and clicked directly by SetTradePasswordFragment$3, $8 and $9.
     */
    GridPasswordView passwordView;
    TextView statusTextView, forgotTextView;
    private LinearLayout stepLayout;
    private Button clearButton, confirmButton;

    /**
     * Read from the arguments; sent with submitAccount and stored into UserInfo by the
     * account-opening success handlers.
     */
    String userName, idCardNumber;
    /**
     * Current stage: 0 for the old password, 1 for the new one, 2 for the confirmation. The
     * network callbacks increment it or set it back to 1.
     */
    int step;

    /**
     * Captured at step 0 and sent with changeTradePassword; no failure path resets it, so a retry
     * from step 1 reuses the verified value.
     */
    private String oldPassword = "";
    /**
     * First entry from step 1 and the repeat from step 2; they must be equal before any save
     * request is sent.
     */
    String password = "", confirmPassword = "";

    /**
     * Overwritten from the arguments in initViews, where Bundle.getString returns null if the key
     * is absent; used by submitAccount and resetTradePassword.
     */
    private String verifyCode = "";

    private String phoneNumber;
    
    private String bankCardNumber;
    
    /**
     * Mode selector from the request_code argument. A value other than 3, 4 or 5 leaves the title
     * unset and step at its default 0, and a matching confirmation at step 2 then sends nothing.
     */
    private int requestCode;

    public SetTradePasswordFragment() {
        new SetTradePasswordFragment$6(this);
    }

    /**
     * Builds the bundle with request_code first, then merges args, so a request_code key inside
     * args replaces the one just put. The same number is passed as the activity request code.
     */
    public static void launchWithArgs(Context context, int requestCode, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        if (args != null) {
            bundle.putAll(args);
        }
        TerminalActivity.startFragmentForResult(context, SetTradePasswordFragment.class, bundle, requestCode);
    }

    /**
     * With no extra arguments, initViews finds only request_code, so the name, card, phone and
     * verify code fields come back null.
     */
    public static void launch(Context context, int requestCode) {
        launchWithArgs(context, requestCode, null);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.set_trade_password_layout;
    }

    /**
     * Reads the arguments, binds the views, sets the title for the mode and picks the starting
     * step. registerPasswordListener and updateStepText come last because they need passwordView
     * bound and step already chosen.
     */
    @Override
    protected final void initViews() {
        Bundle args = getArguments();
        // Without arguments requestCode stays 0, so neither a title nor a starting step is chosen
        // below.
        if (args != null) {
            requestCode = args.getInt("request_code");
            verifyCode = args.getString("verify_code");

            userName = args.getString("user_real_name");
            idCardNumber = args.getString("id_card_number");
            phoneNumber = args.getString("phone_number");
            bankCardNumber = args.getString("bank_card_number");
        }
        getActivity();
        
        stepLayout = (LinearLayout) contentView.findViewById(R.id.forget_trade_password_step_layout);
        passwordView = (GridPasswordView) contentView.findViewById(R.id.grid_password_edit_text);
        topActionBar = (TopActionBar) contentView.findViewById(R.id.set_trade_password_top_actionbar);
        statusTextView = (TextView) contentView.findViewById(R.id.set_trade_password_step_textview);

        clearButton = (Button) contentView.findViewById(R.id.clear_password_button);
        confirmButton = (Button) contentView.findViewById(R.id.confirm_trade_password_button);
        CommonMethods.createLoadingDialog(getActivity());
        forgotTextView = (TextView)contentView.findViewById(R.id.forget_trade_password_textview);

        if (requestCode == 3) {
            topActionBar.setTitle(getString(R.string.form_trade_password_text));
        } else if (requestCode == 4) {
            topActionBar.setTitle(getString(R.string.modify_trade_password_text));
        } else if (requestCode == 5) {
            topActionBar.setTitle(getString(R.string.reset_trade_password_text));
        }
        topActionBar.setButtonText(getString(R.string.top_bar_close), 1);

        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);
        topActionBar.setOnTopBarButtonClickListener(new SetTradePasswordFragment$2(this));

        // Modes 3 and 5 skip the old-password check and begin at step 1. Mode 4 begins at step 0
        // and reaches step 1 only through SetTradePasswordFragment$4.
        if (requestCode == 3) {
            // 开户时设置交易密码
            oldPassword = "";
            password = "";
            confirmPassword = "";

            step = 1;
            showStepLayout();

        } else if (requestCode == 4) {
            // 修改交易密码, 先验证原交易密码
            step = 0;
            showStepLayout();
        } else if (requestCode == 5) {
            // 找回交易密码
            step = 1;
            showStepLayout();
        }

        registerPasswordListener();
        updateStepText();
    }

    /**
     * Requests an always-visible soft keyboard with adjust-resize on the activity window before
     * the base class continues with inflation.
     */
    @Override
    public final void beforeInflate() {
    	getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	super.beforeInflate();
    }

    /**
     * Receives the result of the identity check started from the forgot link. RESULT_OK from any
     * child is passed up as RESULT_OK and this screen closes too; other results keep it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} 
	}

	/**
     * 更新当前步骤
     */
    final void updateStepText() {
        // Does nothing unless isFragmentActive reports true. SetTradePasswordFragment$1 reads step
        // when it runs, not when posted, so step must be set before the post takes effect.
        if (Methods.isFragmentActive(this))
        getActivity().runOnUiThread(new SetTradePasswordFragment$1(this));
    }

    /**
     * Created once per fragment, so detaching it at step 1 and re-registering after a mismatch
     * attaches the same instance.
     */
    private GridPasswordView.OnPasswordChangedListener passwordChangedListener = new SetTradePasswordFragment$3(this);

    private void registerPasswordListener() {
        passwordView.setOnPasswordChangedListener(passwordChangedListener);
    }


    /**
     * 清除密码输入框, 在Ui线程上执行
     */
    final void clearPasswordField() {
        // Guarded by isFragmentActive like updateStepText; the clearing itself is done by
        // SetTradePasswordFragment$8.
        if (Methods.isFragmentActive(this))
        getActivity().runOnUiThread(new SetTradePasswordFragment$8(this));
    }

    /**
     * 延迟250ms后点击密码输入框
     */
    final void scheduleAutoConfirm() {
        // Every path in this code that clears the grid follows clearPasswordField with this call,
        // so the emptied grid is clicked again 250 ms later from passwordView's queue.
        passwordView.postDelayed(new SetTradePasswordFragment$9(this), 250);
    }

    /**
     * 显示步骤指示
     */
    final void showStepLayout() {
        // Called at start for modes 3, 4 and 5 and again when the old password is accepted;
        // nothing here hides it again.
        stepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the three clickable views. The confirm branch is the step machine that moves through
     * steps 0, 1 and 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_password_button:
                // With an empty grid this button closes the screen without setting a result, which
                // leaves the default cancelled result. Otherwise it only clears what was typed.
                if (passwordView.getPassword().isEmpty()) {
                    getActivity().finish();
                } else {
                    passwordView.clearPassword();
                }
                break;

            case R.id.confirm_trade_password_button:
                // Both checks return before any step logic, so a short entry never changes step or
                // the stored fields; five characters, for example, stop at the second check.
                if (TextUtils.isEmpty(passwordView.getPassword())) {
                    Methods.showToast(R.string.msg_trade_password_null);
                    return;
                }

                if(passwordView.getPassword().length()<6){
                    Methods.showToast(2131099862);
                    return;
                }

                // Step 0 only sends the check; the move to step 1 happens in
                // SetTradePasswordFragment$4 once the server accepts.
                if (step == 0) {
                    // 输入原交易密码
                    oldPassword = passwordView.getPassword();
                    showProgress();
                    ServiceProvider.checkOriginPassword(oldPassword, new SetTradePasswordFragment$4(this));

                } else if (step == 1) {
                    // 保存第一次输入的密码
                    password = passwordView.getPassword();

                    // Advances to confirmation without a request. step is incremented before
                    // updateStepText so the posted runnable shows the confirm prompt.
                    step++;
                    updateStepText();
                    clearPasswordField();
                    // With the change listener detached, finishing input at step 2 shows no length
                    // toast; only the confirm button checks the length there.
                    passwordView.setOnPasswordChangedListener(null);
                    scheduleAutoConfirm();

                } else if (step == 2) {
                    confirmPassword = passwordView.getPassword();
                    // Exact string match: for example 123456 followed by 123465 fails and restarts
                    // at step 1 below.
                    if (confirmPassword.equals(password)) {

                        // Each mode sends confirmPassword to a different service: mode 3 adds the
                        // name, ID, card, phone and verifyCode, mode 4 adds oldPassword from step
                        // 0, and mode 5 adds verifyCode.
                        if (requestCode == 3) {
                        	showProgress();
                            ServiceProvider.submitAccount(userName, idCardNumber, bankCardNumber, phoneNumber, verifyCode, confirmPassword, accountResponse);
                        } else if (requestCode == 4) {
                            showProgress();
                            ServiceProvider.changeTradePassword(oldPassword, confirmPassword, new SetTradePasswordFragment$7(this));

                        } else if (requestCode == 5) {
                            showProgress();
                            ServiceProvider.resetTradePassword(confirmPassword, verifyCode, new SetTradePasswordFragment$10(this));
                        }

                    } else {
                        // A mismatch returns to step 1 and, unlike the step 1 branch, attaches the
                        // change listener again before the delayed click.
                        Methods.showToast(R.string.msg_trade_password_failed);
                        // 失败需要重置
                        step = 1;
                        password = "";
                        confirmPassword = "";
                        updateStepText();
                        clearPasswordField();
                        registerPasswordListener();
                        scheduleAutoConfirm();
                    }
                }
                break;
            case R.id.forget_trade_password_textview:
            	// Starts identity verification with request code 5; a RESULT_OK from it makes
            	// onActivityResult close this screen with RESULT_OK.
            	TerminalActivity.startFragmentForResult(getActivity(), IdentityForTradePWFragment.class, null, 5);
            	break;
        }
    }

    /**
     * Response handler for submitAccount, created with the fragment like passwordChangedListener.
     */
    private INetResponse accountResponse = new SetTradePasswordFragment$5(this);

    /**
     * Reapplies the step prompt each time the fragment starts, replacing the generic tip written
     * by onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateStepText();
    }

    /**
     * While stopped the status line shows the generic tip; onStart restores the step prompt.
     */
    @Override
    public void onStop() {
        super.onStop();
        statusTextView.setText(getString(R.string.tips_set_trade_password));
    }
}
