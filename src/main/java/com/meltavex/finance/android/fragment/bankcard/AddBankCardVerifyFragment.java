/*
 * Fragment for a form that collects name, ID number, bank card, issuing bank, phone and SMS code,
 * used to bind a card or to finish real-name verification. The request code given to launch picks
 * the title and the send-code endpoint. It also decides whether submit calls addBankCard or passes
 * the data to the trade-password screen. A successful send locks the identity fields and starts a
 * Timer countdown whose steps come back to the UI thread through runOnUiThread. cancelCountdown
 * and onDestroy stop it. onRetryClick checks a service switch and may show a blocking upgrade
 * dialog.
 */
package com.meltavex.finance.android.fragment.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.EditTextWithClearBtn;
import com.meltavex.finance.android.view.StretchScrollView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.Timer;
import java.util.TimerTask;

public class AddBankCardVerifyFragment extends BaseFragment implements View.OnClickListener {

    // 启动时传入的请求码，决定标题以及提交和发送验证码所用的接口
    private int requestCode;

    /**
     * Package-private views are read and changed directly by the listener and timer classes in
     * this package.
     */
    EditTextWithClearBtn phoneEdit;
    EditTextWithClearBtn verifyCodeEdit;
    TextView sendCodeButton;
    private TextView helpButton;

    EditTextWithClearBtn nameEdit;
    EditTextWithClearBtn idCardEdit;
    EditTextWithClearBtn bankCardEdit;

    private ViewGroup bankSelectLayout;
    private TextView bankNameText;

    /**
     * idCardNumber is prefilled from UserInfo in initViews, and both fields are overwritten from
     * the form on submit. The add-card response stores idCardNumber.
     */
    String idCardNumber, bankCardNumber;

    StretchScrollView scrollView;

    /**
     * Stays -1 until the picker returns a bank. For codes 1 and 2 the send-code step rejects any
     * value of zero or below.
     */
    private int bankId = -1;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Written by the Timer thread and read by the runnables it posts to the UI thread.
     * startCountdown resets it to 60.
     */
    int countdownSeconds = 0;

    private String phoneNumber = "";
    private String verifyCode = "1234";
    /**
     * Filled from UserInfo or from the name field. The add-card response stores it together with
     * the ID number.
     */
    String userName;

    /**
     * Chosen in initViews from the request code. It is used for the top bar and as the upgrade
     * dialog heading.
     */
    String title = "";


    boolean verifyPending;
    // 验证码发送成功后不再允许更换开户行
    boolean codeSent = false;
    private TextView firstAgreementText;
    private TextView secondAgreementText;

    /* 下一步 */
    private Button nextButton;

    private TopActionBar topActionBar;// 头部操作区
    /**
     * Created once by checkUpgradeState and reused on later calls. onDestroy dismisses it and
     * clears the field.
     */
    RenrenConceptDialog upgradeDialog;
    public AddBankCardVerifyFragment() {
    }


    /**
     * Runs only when both the timer and the task exist. Cancelling the Timer stops further ticks.
     * Nulling both makes a second call, such as onDestroy after the last tick, do nothing.
     */
    final void cancelCountdown() {
        if (countdownTask != null && countdownTimer != null) {
            countdownTimer.cancel();
            countdownTask.cancel();

            countdownTimer = null;
            countdownTask = null;
        }
    }


    /* 显示系统升级提示对话框，点击按钮后关闭页面 */
    void checkUpgradeState() {
        // Built only on first use, so repeated switch checks reuse one dialog rather than stacking
        // new ones.
        if (upgradeDialog == null) {
            upgradeDialog = new RenrenConceptDialog$Builder(getActivity()).create();
            upgradeDialog.setTextOfView(R.id.free_title, title, 20,
                    getResources().getColor(R.color.red_text_color), false);
            upgradeDialog.setTextOfView(R.id.free_msg, "由于系统升级，暂时无法进行开户及购买操作", 18,
                    getResources().getColor(R.color.tip_text_color), false);
            upgradeDialog.setLeftButtonStyled(getString(R.string.ok_button_name), true,
                    new AddBankCardVerifyFragment$2(this));
            upgradeDialog.setContentBackgroundColor(getResources().getColor(R.color.dialog_content_background));
            upgradeDialog.setButtonTextColor(R.drawable.concept_dialog_btn_bg_selector, getResources().getColor(R.color.concept_dialog_button_text_color));
            upgradeDialog.applyDefaultTheme();
            upgradeDialog.setTwoButtonMode(false);
            // With cancel and outside-touch dismissal turned off, the button, which finishes the
            // activity, is how the user leaves the dialog.
            upgradeDialog.setCancelable(false);
            upgradeDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check stops a second switch reply from calling show on a dialog that is
        // already on screen.
        if (upgradeDialog != null && !upgradeDialog.isShowing()) {
            upgradeDialog.show();
        }
    }

    @Override
    public final void onRetryClick() {
        super.onRetryClick();
        // The reply goes to AddBankCardVerifyFragment$1, which may show the upgrade dialog.
        ServiceProvider.checkYingmiSwitch(new AddBankCardVerifyFragment$1(this));
    }

    public static void launch(Context context, int requestCode) {
        Bundle args = new Bundle();
        // initViews reads the same "requst_code" key, so the two must change together.
        args.putInt("requst_code", requestCode);
        // requestCode is passed twice: once in the arguments Bundle and once as the request code
        // for the result.
        TerminalActivity.startFragmentForResult(context, AddBankCardVerifyFragment.class, args, requestCode);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_add_bank_card_verify;
    }

    @Override
    protected final void initViews() {
        // With the instance retained, the fragment object, its fields and any running countdown
        // are kept across an activity recreation instead of being rebuilt.
        this.setRetainInstance(true);
        Bundle arg = getArguments();
        if (arg != null) {
            requestCode = arg.getInt("requst_code");
            LogUtils.debug("requestCode" + requestCode);
            // Codes 2, 4 and 5 get the add-card title. Code 1 (opening the account) and every
            // other code get the real-name title.
            switch (requestCode) {
                // Example: launch(context, 4) gives the add-card title, while launch(context, 3)
                // falls to the default and gets the real-name title.
                case 2:
                case 4:
                case 5:
                    title = activity.getString(R.string.title_add_bank_card);
                    break;
                case 1:
                    title = getString(R.string.title_real_name_verify);
                    break;
                default:
                    title = getString(R.string.title_real_name_verify);
                    break;
            }
        }

        scrollView = (StretchScrollView)contentView.findViewById(R.id.real_name_verify_scrollview);

        //layout's initialization
        phoneEdit = (EditTextWithClearBtn) contentView.findViewById(R.id.real_name_send_code);
        verifyCodeEdit = (EditTextWithClearBtn) contentView.findViewById(R.id.real_name_verify_code);
        nextButton = (Button) contentView.findViewById(R.id.real_verify_finish_btn);

        sendCodeButton = (TextView)contentView.findViewById(R.id.verify_send_code);
        helpButton = (TextView)contentView.findViewById(R.id.real_name_vefiry_instruction);
        bankCardEdit = (EditTextWithClearBtn) contentView.findViewById(R.id.real_verify_bank_id_input);
        idCardEdit = (EditTextWithClearBtn)contentView.findViewById(R.id.real_verify_id_card_input);
        nameEdit = (EditTextWithClearBtn)contentView.findViewById(R.id.real_verify_name_input);
        topActionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        // The title is applied after the switch, so a missing arguments Bundle leaves the empty
        // default title.
        topActionBar.setTitle(title);
        firstAgreementText = (TextView)findContentViewById(R.id.agreement_link_1);
        secondAgreementText = (TextView)findContentViewById(R.id.agreement_link_2);

        bankSelectLayout = (ViewGroup)findContentViewById(R.id.real_name_bank_choose_layout);
        bankNameText = (TextView)findContentViewById(R.id.real_name_bank_choose_btn);

        // The bank label starts grey and turns dark only when the picker returns a non-empty bank
        // name.
        bankNameText.setTextColor(getResources().getColor(R.color.real_name_gray_text));
        bankSelectLayout.setOnClickListener(this);
        // A known real name is shown read-only by making the field unfocusable, and focus moves to
        // the card field.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getRealUserName())) {
            userName = UserInfo.getInstance().getRealUserName();
            nameEdit.setText(userName);
            nameEdit.resetClearIcon();
            nameEdit.setFocusable(false);

            bankCardEdit.requestFocus();
        }
        // This branch decides where focus ends up. With a known ID it goes to the card field.
        // Otherwise it goes to the ID field, even when the name branch above has already moved it
        // to the card field.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getIdCardNumber())) {
            String idNumber = UserInfo.getInstance().getIdCardNumber();
            idCardNumber = idNumber;
            idCardEdit.setText(idNumber);
            idCardEdit.resetClearIcon();
            idCardEdit.setFocusable(false);

            bankCardEdit.requestFocus();
        } else {
            idCardEdit.requestFocus();
        }
    }

    @Override
    public final void onViewsReady() {
        helpButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        topActionBar.setOnTopBarButtonClickListener(new AddBankCardVerifyFragment$3(this));

        phoneEdit.setOnMyFocusChangeListener(new AddBankCardVerifyFragment$4(this));

        verifyCodeEdit.setOnTouchListener(new AddBankCardVerifyFragment$5(this));

        verifyCodeEdit.setOnMyFocusChangeListener(new AddBankCardVerifyFragment$6(this));

        firstAgreementText.setOnClickListener(this);
        secondAgreementText.setOnClickListener(this);
    }

    @Override
    public final void beforeInflate() {
        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard does appear.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.beforeInflate();
    }

    /**
     * Called by the send-success runnable. Ticks begin after one second and repeat every second.
     * The first 60 ticks post display updates while the count falls from 60 to 1. The 61st tick
     * sees zero and posts the reset, which cancels the timer.
     */
    public final void startCountdown() {
        countdownSeconds = 60;
        // A new Timer is made on each call, because a Timer that has been cancelled cannot
        // schedule again.
        countdownTimer = new Timer();
        countdownTask = new AddBankCardVerifyFragment$12(this);

        countdownTimer.scheduleAtFixedRate(countdownTask, 1000, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the form as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For code 1, the screen finishes with RESULT_OK at once if the user flag is set.
        // Otherwise it asks whether trading is open and lets AddBankCardVerifyFragment$7 handle
        // the reply.
        if (requestCode == 1) {
            if (SettingManager.getInstance().isUserFlagSet()) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                ServiceProvider.isTraderOpen(new AddBankCardVerifyFragment$7(this));
            }

        } else if (requestCode == 160) {// 选择开户行返回
            // 160 is the bank picker's result. A missing bank_name keeps the old label and colour,
            // but bankId is still replaced, and it becomes -1 when the extra is absent.
            if (data == null) {
                return;
            }
            bankId = data.getIntExtra("bank_id", -1);
            String bankName = data.getStringExtra("bank_name");
            if (!TextUtils.isEmpty(bankName)) {
                bankNameText.setText(bankName);
                bankNameText.setTextColor(getResources().getColor(R.color.grey_black_text));
            }

        } else {
            // Any other request code that returns RESULT_OK closes this screen with RESULT_OK as
            // well.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Reports RESULT_CANCELED and closes the host activity. Returning true consumes the
        // back press.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_verify_finish_btn:
                // Submit reads every field first. verifyCode is not trimmed; the other fields are.
                verifyCode = verifyCodeEdit.getText().toString();
                userName = nameEdit.getText().toString().trim();
                phoneNumber = phoneEdit.getText().toString().trim();
                idCardNumber = idCardEdit.getText().toString().trim();
                bankCardNumber = bankCardEdit.getText().toString().trim();

                // Checks run in form order and stop at the first failure. When an InputHelper
                // check fails, the case breaks without a toast of its own.
                if (!InputHelper.isValidIdCard(idCardNumber)) {
                    break;
                }
                if (!InputHelper.isValidUserName(userName)) {
                    break;
                }
                if (InputHelper.hasNonXmlChar(userName)) {
                    Methods.showShortToast("输入名字不能含有表情符号");
                    break;
                }
                if (TextUtils.isEmpty(bankCardNumber)) {
                    Methods.showShortToast("请输入银行卡号");
                    break;
                }
                if (!InputHelper.isValidPhone(phoneNumber)) {
                    break;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    Methods.showShortToast("请输入验证码");
                    break;
                }
                // Only code 2 submits to addBankCard here. Every other code, 1, 4 and 5 included,
                // passes the five values to the trade-password screen under request code 3, and
                // bankId is not among them.
                if (requestCode == 2) {// 实名制请求
                    showProgress();
                    // The add-card call sends the card, name, phone and code, but neither the ID
                    // number nor bankId.
                    ServiceProvider.addBankCard(bankCardNumber, userName, phoneNumber, verifyCode, new AddBankCardVerifyFragment$10(this));
                } else {//设置交易密码
                    //跳到设置交易密码界面
                    Methods.showShortToast("请设置交易密码");
                    Bundle args = new Bundle();
                    args.putString("user_real_name", userName);
                    args.putString("id_card_number", idCardNumber);
                    args.putString("phone_number", phoneNumber);
                    args.putString("bank_card_number", bankCardNumber);
                    args.putString("verify_code", verifyCode);
                    SetTradePasswordFragment.launchWithArgs(getActivity(), 3, args);

                }

                break;

            case R.id.real_name_bank_choose_layout:
                // For codes 1 and 2 the send request has already carried bankId, so the picker is
                // blocked once a code has been sent.
                if (!codeSent) {
                    SelectBankFragment.start(activity);
                }
                break;

            case R.id.verify_send_code:
                phoneNumber = phoneEdit.getText().toString().trim();
                if (!InputHelper.isValidPhone(phoneNumber)) {
                    break;
                }
                String realName = "";
                // This local shadows the idCardNumber field, so the send-code path leaves the
                // field unchanged.
                String idCardNumber = "";
                String cardNumber = "";
                // Only codes 1 and 2 need the identity and bank fields. For any other code the
                // three strings stay empty and are not sent.
                if (requestCode == 2 || requestCode == 1) {
                    realName = nameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(realName)) {
                        Methods.showShortToast("请输入姓名");
                        break;
                    }

                    idCardNumber = idCardEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(idCardNumber)) {
                        Methods.showShortToast("请输入身份证号码");
                        break;
                    }

                    cardNumber = bankCardEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(cardNumber)) {
                        Methods.showShortToast("请输入银行卡号");
                        break;
                    }
                    // Example: if no bank has been picked, bankId is -1, so no request is sent and
                    // the toast asks for the bank.
                    if (bankId <= 0) {
                        Methods.showShortToast("请选择银行卡开户行");
                        break;
                    }
                }
                showProgress();
                // This one response object handles whichever of the three send requests is made
                // below.
                INetResponse response = new AddBankCardVerifyFragment$11(this);

                if (requestCode == 2){
                    ServiceProvider.authAccount(phoneNumber, realName, idCardNumber, cardNumber, bankId, response);

                } else if( requestCode == 1){
                    ServiceProvider.authBankCard(phoneNumber, realName, idCardNumber, cardNumber, bankId, response);

                } else {
                    // Any other code requests a captcha for the phone alone, with the arguments
                    // "+86" and 4.
                    ServiceProvider.sendCaptcha(phoneNumber, "+86", 4, response);
                }

                break;

            case R.id.real_name_vefiry_instruction:
                // A new help dialog is built on each tap. AddBankCardVerifyFragment$8 handles the
                // call button, and AddBankCardVerifyFragment$9 is given the dialog itself.
                final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
                dialog.setTwoButtonMode(true);
                String servicePhone = activity.getString(R.string.service_phone);
                String phoneTime = activity.getString(R.string.phone_service_time);
                dialog.setMessage(servicePhone + "\n\b" + phoneTime + " " + activity.getString(R.string.phone_service_time_number));
                dialog.setRightButton(getString(R.string.call_button_name), new AddBankCardVerifyFragment$8(this));

                dialog.setLeftButton(getString(R.string.cancel_button_text),
                        new AddBankCardVerifyFragment$9(this, dialog));
                dialog.setContentBackgroundColor(getResources().getColor(R.color.dialog_content_background));
                dialog.setButtonTextColor(R.drawable.concept_dialog_btn_bg_selector, getResources().getColor(R.color.concept_dialog_button_text_color));
                dialog.applyDefaultTheme();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;

            /* 第一份服务协议 */
            case R.id.agreement_link_1:
                // Both agreement links open the same protocols_link address and differ only in the
                // page title.
                WebFragment.open(getActivity(), getString(R.string.protocols_link), getString(R.string.service_agreement_title));
                break;
            /* 第二份服务协议 */
            case R.id.agreement_link_2:
                WebFragment.open(getActivity(), getString(R.string.protocols_link), getString(R.string.vision_agreement_title));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here means no further ticks post work after the fragment is
        // destroyed. The dialog is dismissed if it is showing, then dropped.
        cancelCountdown();
        if (upgradeDialog != null) {
            if (upgradeDialog.isShowing())
                upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
