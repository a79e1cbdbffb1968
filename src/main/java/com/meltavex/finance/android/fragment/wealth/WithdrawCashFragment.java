/*
 * Lets the user withdraw part of a balance to one of their bank cards behind a six-digit trade
 * password. The two static starters put the withdraw type, balance, request code and, optionally,
 * a card list into the arguments, which beforeInflate copies into fields. onViewCreated either
 * renders that list or fetches it through ServiceProvider.getBankCardList, and loadBankCards turns
 * the JSON into BankCardInfo rows with the first one preselected. submitWithdraw checks the chosen
 * card and the amount, then opens a password dialog and calls walletWithdraw. On success it opens
 * the result screen, returns RESULT_OK with the amount and finishes.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class WithdrawCashFragment extends BaseFragment{

    private LinearLayout cardContainer;
    private Button withdrawButton;
    TextView balanceText;
    /**
     * Card list passed in through the arguments; when it is null, onViewCreated fetches the cards
     * from the server instead.
     */
    private JsonObject bankListJson;
    private EditText amountInput;
    private TextView titleView;

    /**
     * Raw list of BankCardInfo, cleared and rebuilt on every loadBankCards call.
     */
    ArrayList bankCards= new ArrayList();
    /**
     * The selected row and its card are set together by the row click listener; while selectedCard
     * is null, submitWithdraw refuses to proceed.
     */
    RelativeLayout selectedCardLayout;
    BankCardInfo selectedCard;
    /**
     * Defaults to 1 and is overwritten from the arguments; 102 changes the title text, and the
     * value is sent unchanged to walletWithdraw.
     */
    int withdrawType = 1;
    /**
     * Balance shown on screen and the upper bound that submitWithdraw checks the entered amount
     * against.
     */
    double currentValue = 0d;
    /**
     * Reset to null each time the password dialog opens and updated by its password listener.
     */
    String tradePassword;
    /**
     * Forwarded to WealthOperationSuccessFragment when a withdrawal succeeds.
     */
    int mRequestCode;

    /**
     * Opens the fragment with the given type and request code and no bank list, so the cards are
     * fetched.
     */
    public static void startCurrentValueWithdraw(Context context,int type,double currentValue,int requestCode){

        Bundle args= new Bundle();
        args.putInt("with_draw_type", type);
        args.putDouble("current_value", currentValue);
        // The keys, including the spelling "requst_code", must match the ones read in
        // beforeInflate or the defaults are kept.
        args.putInt("requst_code",requestCode);

        TerminalActivity.startFragmentForResult(context, WithdrawCashFragment.class,args, requestCode);

    }
    /**
     * Always uses type 1 and request code 2000, and stores the card list as a Serializable so that
     * onViewCreated renders it directly without a network fetch.
     */
    public static void startBankListWithdraw(Context context, final int accountType, final double accountAmount, final int percent,final JsonObject bankList) {
        Bundle args= new Bundle();
        args.putInt("with_draw_type", 1);
        args.putDouble("current_value", accountAmount);
        args.putInt("requst_code",2000);
        args.putSerializable("banklist",bankList);

        TerminalActivity.startFragmentForResult(context, WithdrawCashFragment.class,args, 2000);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_withdraw_cash;
    }

    @Override
    protected final void initViews() {
        ((TopActionBar) contentView.findViewById(R.id.withdraw_cash_top_bar)).setTitle(getString(R.string.withdraw));
        balanceText = (TextView)contentView.findViewById(R.id.balance);
        titleView = (TextView)contentView.findViewById(R.id.title_1);
        amountInput = (EditText)contentView.findViewById(R.id.amount);
        Methods.addTextWatcher(amountInput);

        cardContainer = (LinearLayout)contentView.findViewById(R.id.bank_card_container);
        // Relies on withdrawType having already been read from the arguments in beforeInflate.
        if(withdrawType == 102){
            titleView.setText("特权本金收益（元）");
        }

        withdrawButton = (Button) contentView.findViewById(R.id.btn_confirm);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
    }

    @Override
    public final void beforeInflate() {
        // Resizes the window for the keyboard and keeps the keyboard hidden when the screen opens,
        // until the password dialog asks for it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.beforeInflate();

        Bundle args = getArguments();
        // With no arguments the field defaults stay in place: type 1, balance 0 and request code
        // 0.
        if(null != args) {
            withdrawType = args.getInt("with_draw_type");
            currentValue = args.getDouble("current_value");
            mRequestCode=args.getInt("requst_code");

            // The instanceof test also rejects a missing value, so bankListJson is only set from a
            // real JsonObject.
            if(args.getSerializable("banklist") != null && args.getSerializable("banklist") instanceof JsonObject) {
                bankListJson = (JsonObject) args.getSerializable("banklist");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: RESULT_OK reloads the card list, and any other result
        // closes the host activity.
        if (requestCode ==1) {
            if (resultCode== Activity.RESULT_OK) {
                loadWithdrawInfo();
            }else{
                getActivity().finish();
            }
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(null == bankListJson) {
            loadWithdrawInfo();
        }else{
            loadBankCards(bankListJson);
        }
    }

    /**
     * Reached from onViewCreated with the passed-in list or from the network callback. If "cards"
     * is missing or empty, the list is cleared but the existing rows and the balance text are left
     * as they were.
     */
    final void loadBankCards(JsonObject json){
        JsonArray bankCardsArr =  json.getJsonArray("cards");
        bankCards.clear();
        if(null != bankCardsArr && bankCardsArr.size() > 0){
            for(int i=0;i<bankCardsArr.size();i++){
                JsonObject card = (JsonObject)bankCardsArr.get(i);
                BankCardInfo cardInfo = new BankCardInfo();
                cardInfo.cardId = (int)card.getNum("id");
                cardInfo.bankName = card.getString("bankName");
                cardInfo.cardNumber = card.getString("tailNum");
                // cardType holds the logo URL, which addBankCardView passes to the image loader.
                cardInfo.cardType = card.getString("bankLogoUrl");
                bankCards.add(cardInfo);
            }
            // Views are only touched while the fragment is still active, and on the UI thread
            // because this method can run inside a network callback.
            if(Methods.isFragmentActive(this)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        balanceText.setText(Methods.formatMoney(currentValue));
                        // Clearing old rows first keeps a reload from duplicating cards.
                        cardContainer.removeAllViews();
                        for (int i = 0; i < bankCards.size(); i++) {
                            // The first card is added preselected, so a user with cards always
                            // starts with a selection; for example, three cards give one selected
                            // row and two plain ones.
                            if (i == 0) {
                                addBankCardView((BankCardInfo) bankCards.get(i), true);
                            } else {
                                addBankCard((BankCardInfo) bankCards.get(i));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the balance right away, then renders cards only when the response is a JsonObject and
     * ServiceError.handleError returns true for it.
     */
    private void loadWithdrawInfo() {
        balanceText.setText(Methods.formatMoney(currentValue));
        ServiceProvider.getBankCardList(new INetResponse() {
                @Override
                public void onResponse(final INetRequest iNetRequest, JsonValue jsonValue) {
                    if(null != jsonValue && jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        if(ServiceError.handleError(json,true)) {
                            loadBankCards(json);
                        }
                    }
                }
            }
        );
    }

    /**
     * Inflates one card row and adds it to the container. Its click listener keeps a single
     * selection: the previous row goes back to the gray border, and the tapped row turns blue and
     * becomes selectedCard.
     */
    final void addBankCardView(final BankCardInfo info,boolean isSelected){
        View bankCardView = LayoutInflater.from(activity).inflate(R.layout.wealth_bank_card_item,null);
        final RelativeLayout layout = (RelativeLayout)bankCardView.findViewById(R.id.bank_card_huoli);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedCardLayout!= null) {
                    selectedCardLayout.setBackgroundResource(R.drawable.bord_gray_corner);
                }
                selectedCardLayout = layout;
                selectedCardLayout.setBackgroundResource(R.drawable.bord_blue_corner);
                selectedCard = info;
            }
        });
        AutoAttachRecyclingImageView bankIcon = (AutoAttachRecyclingImageView)bankCardView.findViewById(R.id.bank_logo);
        TextView bankNameView = (TextView)bankCardView.findViewById(R.id.bank_name);
        bankNameView.setText(info.bankName);
        TextView bankCardNumView = (TextView)bankCardView.findViewById(R.id.bank_number);
        bankCardNumView.setText(info.cardNumber);

        LoadOptions loadOptions = new LoadOptions();
        // Requests the logo at 100dp square, with the bank icon used both while loading and when
        // loading fails.
        loadOptions.setSize(Methods.dipToPx(100),Methods.dipToPx(100));
        loadOptions.placeholderResId = R.drawable.bank_icon;
        loadOptions.errorResId = R.drawable.bank_icon;
        bankIcon.load(info.cardType,loadOptions,null);

        cardContainer.addView(bankCardView);

        if(isSelected) {
            // Preselection reuses the click listener, so selectedCard and the border always change
            // together.
            layout.performClick();
        }
    }

    final void addBankCard(final BankCardInfo info){
        addBankCardView(info,false);
    }


    /**
     * Checks run in order: card chosen, amount not blank, amount parses, amount within range. With
     * a balance of 500, the input "600" shows the insufficient-balance toast, "0.001" fails the
     * 0.01 minimum, "abc" fails parsing, and "100" opens the password dialog.
     */
    final void submitWithdraw()
    {
        if(null == selectedCard){
            Toast.makeText(activity,"请选择银行卡",Toast.LENGTH_SHORT).show();
            return;
        }

        final String amountText = amountInput.getText().toString().trim();
        if(TextUtils.isEmpty(amountText)){
            Toast.makeText(activity,"请输入提现金额",Toast.LENGTH_SHORT).show();
            return;
        }

        final double amount;
        try {
            amount = Double.parseDouble(amountText);
        }catch (Exception e)  {
            Toast.makeText(activity, "提现金额格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
            if (amount > currentValue) {
                Toast.makeText(activity, "余额不足", Toast.LENGTH_SHORT).show();
            }else if ( amount<0.01 ) {
                Toast.makeText(activity, "请输入正确金额", Toast.LENGTH_SHORT).show();
            }

            else {
                // Cleared so that a password typed into an earlier dialog cannot be reused by this
                // one.
                tradePassword = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogBody = LayoutInflater.from(activity).inflate(R.layout.dialog_input_password, null);
                builder.setView(dialogBody);

                // show() returns the dialog, which is kept so that both buttons can dismiss it.
                final AlertDialog dialog = builder.show();
                TextView payView = (TextView) dialogBody.findViewById(R.id.pay_text);
                payView.setText(getResources().getString(R.string.investment_confirm));
                final GridPasswordView passwordInput = (GridPasswordView) dialogBody.findViewById(R.id.et_password);
                Button cancelButton = (Button) dialogBody.findViewById(R.id.btn_cancel);
                final Button confirmButton = (Button) dialogBody.findViewById(R.id.btn_confirm);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(activity.getResources().getColor(
                        R.color.confirm_btn_selector_color_pre));
                        /*支付密码接口*/
                passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String s) {
                        tradePassword = s;
                        if(TextUtils.isEmpty(tradePassword)
                                ||tradePassword.length() !=6){
                            confirmButton.setTextColor(activity.getResources().getColor(
                                    R.color.confirm_btn_selector_color_pre));
                        }else{
                            confirmButton.setTextColor(activity.getResources().getColor(
                                    R.color.confirm_btn_selector_color_after));
                        }
                    }

                    @Override
                    public void onInputFinish(String psw) {
                        tradePassword = psw;
                        confirmButton.setEnabled(true);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });

                // Blocks the request while the password is empty or shorter than six characters,
                // then dismisses the dialog before sending.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(TextUtils.isEmpty(tradePassword))
                        {
                            Methods.showShortToast("请输入六位交易密码");
                            return;
                        }else if(tradePassword.length() <6)
                        {
                            Methods.showShortToast("请输入六位交易密码");
                            return;
                        }

                        dialog.dismiss();

                        // Sends the type, the parsed amount, the selected card id and the
                        // password; the amount is captured from the validation above.
                        ServiceProvider.walletWithdraw(withdrawType, amount, (int) selectedCard.cardId, tradePassword, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                if (null != jsonValue) {
                                    JsonObject retJson = (JsonObject) jsonValue;
                                    // money, time and expectedTime are read before the error
                                    // check, then passed to the result screen only when
                                    // handleError returns true and the fragment is still active.
                                    final double widthDrawMoney = retJson.getDouble("money");
                                    final long time = retJson.getNum("time");
                                    final long expectedTime = retJson.getNum("expectedTime");
                                    if (ServiceError.handleError(retJson, true)) {
                                        if (Methods.isFragmentActive(WithdrawCashFragment.this)) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    final Intent data = new Intent();
                                                    data.putExtra("withdrawCash", widthDrawMoney);
                                                    WealthOperationSuccessFragment.startWithdrawResult(activity, widthDrawMoney, time, expectedTime, mRequestCode);
                                                    // The result carries the withdrawn amount under
                                                    // "withdrawCash" for whoever started this screen,
                                                    // and finish closes it.
                                                    getActivity().setResult(Activity.RESULT_OK, data);
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                // After 250 ms, simulates a tap on the password grid once the dialog is on screen.
                passwordInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.performClick();
                    }
                },250);
            }
    }
}
