/*
 * Form for changing the login password. The user types the old password and the new one twice, or
 * follows a link to send a code to the old phone instead. On submit, the keyboard is hidden,
 * InputHelper.isValidPassword checks the new password, and the confirmation must match it. Then
 * progress is shown and ServiceProvider.changeLoginPassword is called with responseListener. On a
 * code-0 reply, that listener logs the user out and returns to the login screen. The top bar's
 * left button and the home menu item leave the screen.
 */
package com.meltavex.finance.android.fragment.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.CommonMethods;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.setting.SettingSendCodeToOldPhoneFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.utils.AppMethods;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private so the show and dismiss Runnables can reach it. It is null until initViews
     * creates it.
     */
    Dialog loadingDialog;   //loading的dialog

    private TextView sendCodeLink;
    private EditTextWithClearBtn oldPasswordInput;
    private EditTextWithClearBtn newPasswordInput;
    private EditTextWithClearBtn confirmPasswordInput;
    private Button submitButton;
    private TopActionBar topBar;
    /**
     * Cached in initViews and used by the send-code link, so it is null before the views exist.
     */
    private Activity mActivity;

    /**
     * Created once with the fragment and shared by every submit.
     */
    private INetResponse responseListener = new ChangePasswordFragment$4(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected final void beforeInflate() {
        // 设置键盘弹出时，改变界面大小避免遮挡文本框
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.beforeInflate();
    }

    @Override
    protected final void initViews() {
        mActivity = getActivity();
        // Init views.
        oldPasswordInput = (EditTextWithClearBtn) contentView.findViewById(R.id.old_password_input);
        newPasswordInput = (EditTextWithClearBtn) contentView.findViewById(R.id.new_password_input);
        confirmPasswordInput = (EditTextWithClearBtn) contentView.findViewById(R.id.confirm_password_input);
        submitButton = (Button) contentView.findViewById(R.id.submit_change_password);
        topBar = (TopActionBar) contentView.findViewById(R.id.change_password_top_bar);
        // Created once per view setup; the show and dismiss Runnables depend on this having run.
        loadingDialog = CommonMethods.createLoadingDialog(getActivity());
        sendCodeLink = (TextView) contentView.findViewById(R.id.send_code_link);
        // 设置点击监听
        submitButton.setOnClickListener(this);
        sendCodeLink.setOnClickListener(this);
        topBar.setOnTopBarButtonClickListener(new ChangePasswordFragment$1(this));
        // Set top bar title.
        String changePasswordTitleString = getResources().getString(R.string.fragment_change_password_title);
        topBar.setTitle(changePasswordTitleString);
        // Set top bar button icon.
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击发送验证码按钮，跳转到发送验证码页
            case R.id.send_code_link:
                // Opens the code step on top of this screen; this screen stays open and keeps what
                // was typed.
                SettingSendCodeToOldPhoneFragment.launch(mActivity, 0);

                break;
            // 点击提交按钮，提交修改密码
            case R.id.submit_change_password:
                // Hide the keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any view in this window yields the same token, so the keyboard closes whichever
                // field has focus. HIDE_NOT_ALWAYS leaves a keyboard that was opened with
                // SHOW_FORCED.
                imm.hideSoftInputFromWindow(oldPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Only the old password is trimmed. The new password and its confirmation are
                // checked and sent exactly as typed, so they must match character for character.
                String oldPassword = oldPasswordInput.getText().toString().trim(); // 旧密码输入
                String newPassword = newPasswordInput.getText().toString(); // 新密码输入
                String confirmPassword = confirmPasswordInput.getText().toString(); // 确认密码

                // isValidPassword shows its own toast when it fails, so no else is needed. It
                // enforces 8 to 20 characters plus the format rules in InputHelper.checkPassword.
                if (InputHelper.isValidPassword(newPassword)) { // 密码符合规则
                    if (confirmPassword.equals(newPassword)) { // 两次密码输入一致
                        // Progress is shown before the request so the listener can hide it later.
                        // The old password gets no local check, and an empty one is sent as is.
                        showProgress();
                        // The confirmation is sent along with the new password even though it was
                        // just checked to be equal.
                        ServiceProvider.changeLoginPassword(oldPassword, newPassword, confirmPassword, responseListener);
                    } else { // 两次密码输入不一致
                        AppMethods.showToast(R.string.fragment_change_password_input_duplicate_tip, true, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The action bar's home item is routed to the back action and reported as handled;
            // every other item goes to super.
            case android.R.id.home:
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
