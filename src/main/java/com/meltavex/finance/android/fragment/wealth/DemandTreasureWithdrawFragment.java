/*
 * Runs the screen for withdrawing money from a demand-deposit wealth product to one of the user's
 * bank cards. The static start method packs the withdraw type, product id and request code into
 * arguments, and beforeInflate reads them back before initViews shapes the screen for that type.
 * onRetryClick fetches the linked cards and the withdrawable total, then rebuilds the card list
 * with the first card selected. The two tabs switch withdrawMode between 1 and 2. The confirm
 * button checks the card, the amount, the balance and the agreement box, then opens a six-digit
 * password dialog. Its confirm button sends one of two withdraw requests, opens a result screen
 * and finishes with RESULT_OK.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.StretchScrollView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;

/**
 * One onClick switch serves both tabs, the confirm button and the service link, and
 * onCheckedChanged tracks the agreement box.
 */
public class DemandTreasureWithdrawFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Scrolled to a fixed 90 dp offset by amountFocusListener when the keyboard is up.
     */
    StretchScrollView scrollView;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    private TextView serviceLinkView;
    private TextView tab1Text;
    private ImageView tab1Icon;
    private TextView tab2Text;
    private ImageView tab2Icon;
    private EditText amountInput;
    LinearLayout cardContainer;
    /**
     * Kept together with selectedCard. The card click handler replaces both, and it resets the old
     * layout's background so only one card looks selected.
     */
    RelativeLayout selectedCardLayout;
    /**
     * Stays null until a card view is clicked or auto-selected. The confirm handler refuses to go
     * on while it is null, and its cardId is sent with the withdraw request.
     */
    BankCardInfo selectedCard;
    private View tabIndicator;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private TextView amountTitle;
    private LinearLayout feeContainer;
    private ViewGroup profitContainer;
    private ViewGroup capitalContainer;
    /**
     * Shows balance through Methods.formatMoney. It is first set from the cached value and set
     * again after each successful load.
     */
    CountTextView balanceView;
    private TextView tipText1;
    private TextView tipText2;
    private TextView profitText;

    /**
     * Looked up at the end of initViews and only read by amountFocusListener to test whether the
     * soft keyboard is active.
     */
    InputMethodManager inputMethodManager;

    /**
     * Kept so that a slide still running can be cancelled before the next tab switch starts its
     * own.
     */
    private TranslateAnimation indicatorAnimation;

    /**
     * Read from the arguments and handed to WealthOperationSuccessFragment.startWithdrawResult
     * after a successful withdrawal.
     */
    int mRequestCode;

    /**
     * Starts true and mirrors the check box. Only mode 2 (the second tab) requires it before the
     * password dialog opens.
     */
    private boolean agreed = true;
    /**
     * Cleared and refilled only when a load returns a non-empty card array. It is filled on the
     * response callback and read inside the runOnUiThread block.
     */
    ArrayList<BankCardInfo> cards = new ArrayList<>();
    /**
     * Defaults to 1 and is replaced in beforeInflate. Bundle.getInt gives 0 for a missing key. 102
     * and 103 get special layouts in initViews, and 103 also picks the direct withdraw request.
     */
    private int withdrawType = 1;

    /**
     * 账户余额
     */
    double balance = 0;

    /**
     * Reset to null each time the password dialog opens, so an earlier entry is never sent. The
     * grid's listener fills it as digits are typed.
     */
    String payPassword;

    /**
     * The selected tab, 1 or 2. It starts at 1, so tapping the first tab before the second does
     * nothing. It is sent as the mode argument of confirmHuoqibaoWithdraw.
     */
    int withdrawMode = 1;
    /**
     * Captured when the fragment object is created. The tab indicator slides by half of it, for
     * example 540 px on a 1080 px wide screen.
     */
    private int width = AppInfo.screenWidth;

    /**
     * Read from the arguments and passed unchanged to both withdraw requests.
     */
    int productId;

    /**
     * Keeps the first 10 characters of the current time as formatted by Methods.formatDateMinute
     * and appends " 23:59". If the formatted text were shorter than 10 characters, substring would
     * throw StringIndexOutOfBoundsException.
     */
    private static String todayEndTime() {
        return Methods.formatDateMinute(System.currentTimeMillis()).substring(0, 10) + " 23:59";
    }

    /**
     * Same as todayEndTime but shifted by 24 * 60 * 60 * 1000 = 86,400,000 ms. That value fits in
     * an int before it is added to the long timestamp.
     */
    private static String tomorrowEndTime() {
        return Methods.formatDateMinute(System.currentTimeMillis() + 24 * 60 * 60 * 1000).substring(0, 10) + " 23:59";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_regular_withdraw;
    }

    /**
     * Binds every view and sets the texts that depend on withdrawType. Type 102 only renames the
     * amount title. Type 103 hides the profit and capital sections and shows a fixed
     * per-withdrawal fee tip. Every other type shows the ordinary-withdrawal tip and adds the
     * same-day earnings prefix to the profit line.
     */
    @Override
    protected final void initViews() {
        ((TopActionBar) contentView.findViewById(R.id.dt_withdraw_top_bar)).setTitle(getString(R.string.dt_withdraw_title));
        scrollView = contentView.findViewById(R.id.fragment_regular_withdraw_scroll_view);
        balanceView = contentView.findViewById(R.id.demand_treasure_withdraw_balance);
        amountTitle = contentView.findViewById(R.id.demand_treasure_withdraw_amount_title);
        profitContainer = contentView.findViewById(R.id.fragment_regular_withdraw_profit_container);
        capitalContainer = contentView.findViewById(R.id.demand_treasure_withdraw_capital_container);
        tab1Text = contentView.findViewById(R.id.demand_treasure_withdraw_tab_tv_1);
        tab1Icon = contentView.findViewById(R.id.demand_treasure_withdraw_tab_icon_1);
        tab2Text = contentView.findViewById(R.id.demand_treasure_withdraw_tab_tv_2);
        tab2Icon = contentView.findViewById(R.id.demand_treasure_withdraw_tab_icon_2);
        amountInput = contentView.findViewById(R.id.demand_treasure_withdraw_amount_input);
        Methods.addTextWatcher(amountInput);
        cardContainer = contentView.findViewById(R.id.demand_treasure_withdraw_card_container);
        tabIndicator = contentView.findViewById(R.id.fragment_regular_withdraw_tab_indicator);
        tab1Layout = contentView.findViewById(R.id.demand_treasure_withdraw_tab_layout_1);
        tab2Layout = contentView.findViewById(R.id.demand_treasure_withdraw_tab_layout_2);
        agreeCheckBox = contentView.findViewById(R.id.demand_treasure_withdraw_check_box);
        serviceLinkView = contentView.findViewById(R.id.demand_treasure_withdraw_service_link);
        feeContainer = contentView.findViewById(R.id.demand_treasure_withdraw_fee_container);
        tipText1 = contentView.findViewById(R.id.demand_treasure_withdraw_tip_text_1);
        tipText2 = contentView.findViewById(R.id.demand_treasure_withdraw_tip_text_2);
        profitText = contentView.findViewById(R.id.demand_treasure_withdraw_profit_text);
        // The default profit line names the end of tomorrow. Type 103 leaves it as is, and the
        // other types other than 102 prefix it in the else branch.
        if (todayEndTime() != null) {
            profitText.setText(getString(R.string.all_earnings_on) + tomorrowEndTime());
        }
        // Hidden to match mode 1, the tab that is active when the screen opens. Tapping the second
        // tab shows both again.
        feeContainer.setVisibility(View.GONE);
        tipText2.setVisibility(View.GONE);
        if (withdrawType == 102) {
            amountTitle.setText("特权本金收益（元）");
        } else if (withdrawType == 103) {
            if (todayEndTime() != null) {
                profitText.setText(getString(R.string.all_earnings_on) + tomorrowEndTime());
            }
            profitContainer.setVisibility(View.GONE);
            capitalContainer.setVisibility(View.GONE);
            amountTitle.setText("可提现资产（元）");
            feeContainer.setVisibility(View.GONE);
            tipText1.setVisibility(View.VISIBLE);
            String tip = "每一笔提现过程中都会产生2元费用";
            tipText1.setText(tip);
        } else {
            String tip = "普通提现当日有收益，不限额度，不限次数，资金T+1日划出";
            tipText1.setText(tip);
            if (todayEndTime() != null) {
                profitText.setText("当日有收益，" + getString(R.string.all_earnings_on) + tomorrowEndTime());
            }
        }
        // The password dialog's confirm button uses this same id. That button gets its own
        // listener, so this id's case in onClick only handles the screen's own button.
        confirmButton = contentView.findViewById(R.id.bank_card_dialog_confirm);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Every view handled by the shared onClick switch is registered here. The amount field gets
     * the separate scrolling listener instead.
     */
    @Override
    public final void onViewsReady() {
        tab2Layout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        serviceLinkView.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        amountInput.setOnClickListener(amountFocusListener);
    }

    /**
     * The scroll is posted through AppInfo's handler, so it runs after the current click has been
     * handled. It only scrolls while the input method manager reports active and the window
     * already has a decor view.
     */
    private View.OnClickListener amountFocusListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Scroll the amount input into view while the soft keyboard is active
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (inputMethodManager.isActive() && getActivity().getWindow().peekDecorView() != null) {
                        scrollView.smoothScrollTo(0, Methods.dp2px(getActivity(), 90));
                    }
                }
            });
        }
    };

    /**
     * Shows the cached balance at once, then asks the server for cards and the total amount.
     * Nothing changes unless the reply is a JsonObject that passes ServiceError.handleError and
     * has a non-empty "cards" array. A reply with no cards therefore leaves the old balance and
     * list in place. onActivityResult also calls this after an OK result for request code 1.
     */
    @Override
    public final void onRetryClick() {
        balanceView.setCountText(Methods.formatMoney(balance));
        ServiceProvider.withdrawHuoqibao(new INetResponse() {
            @Override
            public final void onResponse(INetRequest iNetRequest,
                                         JsonValue jsonValue) {
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.handleError(jsonObject, true)) {
                        JsonArray cardArray = jsonObject.getJsonArray("cards");
                        if (cardArray != null && cardArray.size() > 0) {
                            cards.clear();
                            for (int i = 0; i < cardArray.size(); ++i) {
                                // Each array element is cast to JsonObject. "tailNum" becomes the
                                // shown number, and the "bankIconUrlOld" URL is stored in
                                // cardType, which addCardView loads as the bank icon.
                                JsonObject card = (JsonObject) cardArray.get(i);
                                BankCardInfo info = new BankCardInfo();
                                info.cardId = (int) card.getNum("id");
                                info.bankName = card.getString("bankName");
                                info.cardNumber = card.getString("tailNum");
                                info.cardType = card.getString("bankIconUrlOld");
                                cards.add(info);
                            }
                            // This parsed total is the limit the confirm handler checks amounts
                            // against.
                            balance = Methods.parseDouble(jsonObject.getString("totalAmount"));
                            final Activity hostActivity = getActivity();
                            // A detached fragment has no activity. In that case the lists and
                            // balance are updated, but the views are not refreshed.
                            if (hostActivity == null) {
                                return;
                            }
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    balanceView.setCountText(Methods.formatMoney(balance));
                                    // Clearing first keeps a repeated load from stacking duplicate
                                    // card views. The first card is added as selected, which runs
                                    // its click handler and sets selectedCard again.
                                    cardContainer.removeAllViews();
                                    if (cards.size() > 0) {
                                        cardContainer.setVisibility(View.VISIBLE);
                                    }
                                    for (int i = 0; i < cards.size(); i++) {
                                        if (i == 0) {
                                            addCardView(cards.get(i), true);
                                        } else {
                                            addCard(cards.get(i));
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the keyboard to stay hidden and lets the window resize, before the parent inflates the
     * layout. It then reads the arguments that initViews and the confirm path depend on. Without
     * arguments the field defaults stay in place.
     */
    @Override
    public final void beforeInflate() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.beforeInflate();
        Bundle args = getArguments();
        if (args != null) {
            withdrawType = args.getInt("with_draw_type");
            mRequestCode = args.getInt("requst_code");
            productId = args.getInt("product_id");
        }
    }

    /**
     * Only request code 1 is handled here. RESULT_OK reloads the cards and balance, and any other
     * result closes the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                onRetryClick();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Inflates one card row, fills in the bank name and tail number, and loads the icon at 100 dp
     * with the loading drawable as placeholder and error image. The row is appended to
     * cardContainer. When selected is true, performClick sends the selection through the same
     * handler a user tap would use.
     */
    final void addCardView(final BankCardInfo info, boolean selected) {
        View cardView = LayoutInflater.from(activity).inflate(R.layout.item_bank_card, null);
        final RelativeLayout layout = cardView.findViewById(R.id.item_bank_card_container);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCardLayout != null) {
                    selectedCardLayout.setBackgroundResource(R.drawable.bg_shape_white_empty_corner);
                }
                selectedCardLayout = layout;
                selectedCardLayout.setBackgroundResource(R.drawable.bg_shape_white_empty_selected_corner);
                selectedCard = info;
            }
        });
        AutoAttachRecyclingImageView cardImage = cardView.findViewById(R.id.item_bank_card_icon);
        TextView cardName = cardView.findViewById(R.id.item_bank_card_text);
        cardName.setText(info.bankName);
        TextView cardNumber = cardView.findViewById(R.id.item_bank_card_number);
        cardNumber.setText(info.cardNumber);
        LoadOptions options = new LoadOptions();
        options.setSize(Methods.dipToPx(100), Methods.dipToPx(100));
        options.placeholderResId = R.drawable.loading;
        options.errorResId = R.drawable.loading;
        cardImage.load(info.cardType, options, null);
        cardContainer.addView(cardView);
        if (selected) {
            layout.performClick();
        }
    }

    /**
     * Adds a card row that starts unselected.
     */
    final void addCard(BankCardInfo info) {
        addCardView(info, false);
    }

    /**
     * Copies the check box state into agreed, which the confirm handler reads in mode 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            agreed = true;
        } else {
            agreed = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_treasure_withdraw_service_link:
                String title = activity.getString(R.string.service_link_name);
                WebFragment.open(getActivity(), "http://www.fund-portal.example/share_h5/service2.html", title);
                break;
            case R.id.demand_treasure_withdraw_tab_layout_1:
                // Returning early on the active tab keeps the indicator from replaying its slide.
                if (withdrawMode == 1) {
                    break;
                }
                View indicator = tabIndicator;
                withdrawMode = 1;
                if (todayEndTime() != null) {
                    profitText.setText("当日有收益，" + getString(R.string.all_earnings_on) + tomorrowEndTime());
                }
                tab1Text.setTextColor(getResources().getColor(R.color.top_bar_bg));
                tab2Text.setTextColor(getResources().getColor(R.color.text_gray3));
                tab1Icon.setImageResource(R.drawable.demand_treasure_withdraw_icon_1_bg);
                tab2Icon.setImageResource(R.drawable.demand_treasure_withdraw_icon_2);
                feeContainer.setVisibility(View.GONE);
                tipText2.setVisibility(View.GONE);
                if (indicator != null) {
                    if (indicatorAnimation != null) {
                        indicatorAnimation.cancel();
                    }
                    // Slides the indicator back from half the screen width to its layout position
                    // over 200 ms. setFillAfter keeps it drawn at the end point, because a
                    // TranslateAnimation does not move the view's layout.
                    indicatorAnimation = new TranslateAnimation(width / 2, 0, 0, 0);
                    indicatorAnimation.setDuration(200);
                    indicatorAnimation.setFillAfter(true);
                    indicator.startAnimation(indicatorAnimation);
                }
                break;
            case R.id.demand_treasure_withdraw_tab_layout_2:
                if (withdrawMode == 2) {
                    break;
                }
                indicator = tabIndicator;
                withdrawMode = 2;
                // Mode 2 names the end of today instead of tomorrow and drops the same-day
                // earnings prefix that mode 1 shows.
                if (tomorrowEndTime() != null) {
                    profitText.setText(getString(R.string.all_earnings_on) + todayEndTime());
                }
                tab1Text.setTextColor(getResources().getColor(R.color.text_gray3));
                tab2Text.setTextColor(getResources().getColor(R.color.top_bar_bg));
                tab1Icon.setImageResource(R.drawable.demand_treasure_withdraw_icon_1);
                tab2Icon.setImageResource(R.drawable.demand_treasure_withdraw_icon_2_bg);
                // Only mode 2 shows the fee section and both tips.
                feeContainer.setVisibility(View.VISIBLE);
                tipText1.setVisibility(View.VISIBLE);
                tipText2.setVisibility(View.VISIBLE);
                if (indicator != null) {
                    if (indicatorAnimation != null) {
                        indicatorAnimation.cancel();
                    }
                    // The reverse slide, from the layout position to half the screen width. With
                    // fill-after it stays there until tab 1 slides it back.
                    indicatorAnimation = new TranslateAnimation(0, width / 2, 0, 0);
                    indicatorAnimation.setDuration(200);
                    indicatorAnimation.setFillAfter(true);
                    indicator.startAnimation(indicatorAnimation);
                }
                break;
            case R.id.bank_card_dialog_confirm:
                // The checks run in order: a card is chosen, the amount is not blank, it parses as
                // a double, it is not above balance, it is at least 0.01, and the agreement is
                // accepted in mode 2. Each failure shows a toast and stops. Before any load has
                // set balance, it is 0, so even 0.01 is rejected as above the balance.
                if (selectedCard == null) {
                    Toast.makeText(activity, "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                String amount = amountInput.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(activity, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                final double withdrawAmount;
                // Input such as "abc" or "1.2.3" throws NumberFormatException, which is caught
                // here and reported as a bad amount.
                try {
                    withdrawAmount = Double.parseDouble(amount);
                } catch (Exception e) {
                    Toast.makeText(activity, "提现金额格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (withdrawAmount > balance) {
                    Toast.makeText(activity, "余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Catches zero and amounts like 0.005 that pass the balance check but are below
                // one cent.
                if (withdrawAmount < 0.01) {
                    Toast.makeText(activity, "请输入正确金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (withdrawMode == 2 && !agreed) {
                    Toast.makeText(activity, "请阅读并同意" + getString(R.string.withdraw_agreement_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View passwordDialogContent = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_bank_card_password, null);
                builder.setView(passwordDialogContent);
                // The dialog reuses the shared payPassword field, so it is cleared before the
                // dialog appears.
                payPassword = null;
                final AlertDialog dialog = builder.show();
                TextView dialogTitle = passwordDialogContent.findViewById(R.id.bank_card_dialog_title);
                dialogTitle.setText(getResources().getString(R.string.enter_your_payment_password));
                final GridPasswordView passwordView = passwordDialogContent.findViewById(R.id.bank_card_dialog_password_grid_view);
                final Button cancelButton = passwordDialogContent.findViewById(R.id.bank_card_dialog_cancel);
                // This local button shadows the field of the same name. It is enabled from the
                // start, and its color only signals whether six digits have been entered.
                final Button confirmButton = passwordDialogContent.findViewById(R.id.bank_card_dialog_confirm);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(activity.getResources().getColor(R.color.text_gray2));
                passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public final void onTextChanged(String psw) {
                        payPassword = psw;
                        // Only the text color changes here. The real length check happens in the
                        // click handler below.
                        if (!TextUtils.isEmpty(payPassword) && payPassword.length() == 6) {
                            confirmButton.setTextColor(activity.getResources().getColor(R.color.top_bar_bg));
                        } else {
                            confirmButton.setTextColor(activity.getResources().getColor(R.color.text_gray2));
                        }
                    }

                    @Override
                    public final void onInputFinish(String psw) {
                        payPassword = psw;
                        confirmButton.setEnabled(true);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty password and one shorter than six digits get the same toast and
                        // keep the dialog open.
                        if (TextUtils.isEmpty(payPassword)) {
                            Methods.showShortToast("请输入六位交易密码");
                        } else if (payPassword.length() < 6) {
                            Methods.showShortToast("请输入六位交易密码");
                        } else {
                            // The dialog closes before the request goes out, so a failed request
                            // leaves the user back on the form.
                            dialog.dismiss();
                            // Type 103 uses the direct endpoint, which takes no withdrawMode. All
                            // other types send the selected tab's mode.
                            if (withdrawType == 103) {
                                ServiceProvider.confirmHuoqibaoWithdrawDirect(withdrawAmount, (int) selectedCard.cardId, payPassword,productId, new INetResponse() {
                                    @Override
                                    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                        // money, time and expectedTime are read before the error
                                        // check. They are only used when handleError passes and
                                        // Methods.isFragmentActive reports this fragment active.
                                        if (jsonValue != null) {
                                            final JsonObject object = (JsonObject) jsonValue;
                                            final double money = object.getDouble("money");
                                            final long time = object.getNum("time");
                                            final long expectedTime = object.getNum("expectedTime");
                                            if (ServiceError.handleError(object, true) && Methods.isFragmentActive(DemandTreasureWithdrawFragment.this)) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Puts the withdrawn amount under "withdrawCash" in
                                                        // the result intent and opens the success screen
                                                        // with mRequestCode. It then sets RESULT_OK on the
                                                        // host activity and finishes.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("withdrawCash", money);
                                                        WealthOperationSuccessFragment.startWithdrawResult(activity,
                                                                money, time, expectedTime, mRequestCode);
                                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                                        finish();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            } else {
                                ServiceProvider.confirmHuoqibaoWithdraw(withdrawAmount, (int) selectedCard.cardId, payPassword, withdrawMode, productId, new INetResponse() {
                                    @Override
                                    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                        if (jsonValue != null) {
                                            final JsonObject object = (JsonObject) jsonValue;
                                            final double money = object.getDouble("money");
                                            final long time = object.getNum("time");
                                            final long expectedTime = object.getNum("expectedTime");
                                            if (ServiceError.handleError(object, true) && Methods.isFragmentActive(DemandTreasureWithdrawFragment.this)) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Same success handling as the direct path: it opens
                                                        // the result screen, returns "withdrawCash" with
                                                        // RESULT_OK and finishes.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("withdrawCash", money);
                                                        WealthOperationSuccessFragment.startWithdrawResult(activity,
                                                                money, time, expectedTime, mRequestCode);
                                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                                        finish();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

                // Taps the password grid from code 250 ms after builder.show(), so the grid gets
                // the same handling as a user tap once the dialog is up.
                passwordView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordView.performClick();
                    }
                }, 250);
                break;
        }
    }

    /**
     * The Bundle keys here must match those read in beforeInflate. The values written are the
     * given withdrawType and requestCode, with requestCode also used as the request code.
     */
    public static void start(Context context, int withdrawType, int productId, int requestCode) {
        // productId is packed as well and ends up in both withdraw requests. The screen opens
        // through TerminalActivity.startFragmentForResult, so the caller gets the RESULT_OK set
        // after a successful withdrawal.
        Bundle args = new Bundle();
        args.putInt("with_draw_type", withdrawType);
        args.putInt("product_id", productId);
        args.putInt("requst_code", requestCode);
        TerminalActivity.startFragmentForResult(context, DemandTreasureWithdrawFragment.class, args, requestCode);
    }
}
