/*
 * Runs the trade screen for buying a single fund or a portfolio (tradeType 1), redeeming either
 * (tradeType 2), or buying a 定期宝 product (tradeType 4), with combineType 1 marking a portfolio.
 * beforeInflate reads the launch arguments, and initViews sets titles and rows for the type.
 * onRetryClick starts a chain: TradeFragment$1 loads the bank cards and then one product loader,
 * whose response fills the shared limit fields and calls updateInputHint on the UI thread. onClick
 * checks the typed amount against those fields and against the chosen payMethod and selectedCard,
 * then sends the order, and the order response opens the confirm screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.BankCardInfo;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.ExchangeRateFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class TradeFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Only passed on to ExchangeRateFragment when the rate hint icon is tapped.
     */
    private String fundCode;

    /**
     * Product id sent to the loaders and the order calls. For tradeType 4, initViews also appends
     * it to the shown name until updateInputHint resets the name.
     */
    long fundId;

    private TopActionBar actionBar;

    private TextView titleText;

    private TextView nameText;

    private ViewGroup amountLayout;

    private TextView amountLabel;

    private ImageView rateInfoIcon;

    private CountTextView rateText;

    private LinearLayout holdingLayout;

    private TextView amountTitle;

    /**
     * Package-private so that TradeFragment$13$2 can write the dialog's fallback amount into it.
     */
    EditText amountInput;

    /**
     * The 活期宝 payment option. TradeFragment$1$1 may click it to restore the last choice, and it is
     * hidden for tradeType 4.
     */
    RelativeLayout huoqibaoLayout;

    private CountTextView balanceText;

    /**
     * Holds one inflated item per bank card. TradeFragment$1$1 rebuilds it, and the 活期宝 click
     * walks its children to clear their highlight.
     */
    LinearLayout cardListLayout;

    /**
     * Entry for binding a new card; it is hidden once the card list holds at least one card.
     */
    LinearLayout addCardLayout;
    /**
     * Read from the isTransfer argument and passed on only by the portfolio purchase response,
     * TradeFragment$11.
     */
    boolean isTransfer = false; // 金额是否转入页面带入标识

    private Button submitButton;

    /**
     * Last limit dialog built by TradeFragment$13. Its buttons close it through this field, and
     * onDestroy dismisses it if it is still showing.
     */
    AlertDialog mDialog;

    /**
     * 1 is purchase, 2 is redemption and 4 is 定期宝 purchase, as the branches in initViews,
     * updateInputHint and onClick use them. It stays 0 when no arguments were given, and then none
     * of those branches runs.
     */
    int tradeType;

    /**
     * 1 selects the portfolio branches. When redeeming, updateInputHint treats 0 as a single fund,
     * while other code treats any value other than 1 as a single fund.
     */
    int combineType;
    
    /**
     * 支付方式：0 未选择，2 银行卡，4 活期宝
     */
    int payMethod = 0;

    /**
     * Shown as a percentage for single-fund purchase. It starts from the fund_rate argument and is
     * replaced by the detail and order responses.
     */
    float feeRate = 0;

    /**
     * Amount to prefill. launch stores fund_amount only when the amount is not negative, and
     * Bundle.getDouble returns 0 for a missing key. So once arguments are read, this is 0 or more,
     * and initViews prefills only values above 0.
     */
    private double presetAmount = -1;

    /**
     * Raw list of BankCardInfo filled by TradeFragment$1; an empty list blocks every submission in
     * onClick.
     */
    ArrayList bankCards = new ArrayList();

    /**
     * Item currently highlighted; TradeFragment$6 resets its background before highlighting
     * another item.
     */
    ViewGroup selectedCardLayout;

    /**
     * Card chosen through TradeFragment$6; it must be set whenever payMethod is 2.
     */
    BankCardInfo selectedCard = null;

    /**
     * Compared with the amount only for tradeType 1 paid with 活期宝 (payMethod 4).
     */
    double huoqibaoBalance;

    String fundName;

    /**
     * Minimum purchase or redemption. It counts shares for single-fund redemption and yuan
     * elsewhere, as the hints show.
     */
    double minAmount;

    /**
     * Upper purchase limit. A value of 0 or less leaves the upper bound out of both the hint and
     * the onClick checks.
     */
    double maxAmount;

    /**
     * Redemption rate bounds from TradeFragment$8, used only there to derive minAmount and
     * retainMinVolume.
     */
    double minRate;

    double maxRate;

    /**
     * Shares held for a fund and money held for a portfolio. An entered amount within 0.001 of it
     * is sent as -1, a full redemption.
     */
    double holdingAmount;

    /**
     * Minimum to keep after a partial redemption. Below 0.001 it is left out of the fund
     * redemption hint.
     */
    double retainMinVolume;

    /**
     * Launches with amount 0, which leaves the field empty because initViews prefills only amounts
     * above 0.
     */
    public static void launch (Context context, int tradeType, int combineType,
            String fundCode, String fundName, long fundId)
    {
        launch(context, tradeType, combineType, fundCode, fundName, fundId, 0);
    }

    /**
     * Launches with isTransfer set to false.
     */
    public static void launch (Context context, int tradeType, int combineType,
            String fundCode, String fundName, long fundId, double amount)
    {
        launch(context, tradeType, combineType, fundCode, fundName, fundId,
                amount, false);
    }

    /**
     * Packs the arguments that beforeInflate reads back and starts the fragment in
     * TerminalActivity with request code 20. A negative amount leaves fund_amount out: e.g. -1
     * gives presetAmount 0 after beforeInflate.
     */
    public static void launch (Context context, int tradeType, int combineType,
            String fundCode, String fundName, long fundId, double amount, boolean isTransfer)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("combine_type", combineType);
        bundle.putString("fund_code", fundCode);
        bundle.putString("fund_name", fundName);
        bundle.putLong("fund_id", fundId);
        bundle.putBoolean("isTransfer", isTransfer);
        if (amount >= 0)
        {
            bundle.putDouble("fund_amount", amount);
        }
        TerminalActivity.startFragmentForResult(context, TradeFragment.class, bundle,
                20);
    }

    /**
     * Static helper called by TradeFragment$1 for portfolio purchase; TradeFragment$7 hides the
     * progress indicator again and stores the results.
     */
    static void loadCombineBuyInfo (TradeFragment fragment)
    {
        fragment.showProgress();
        ServiceProvider.buyPortfolio(fragment.fundId,
                new TradeFragment$7(fragment));
    }

    /**
     * Portfolio redemption counterpart of the helper above; TradeFragment$8 stores the results.
     */
    static void loadCombineRedeemInfo (TradeFragment fragment)
    {
        fragment.showProgress();
        ServiceProvider.sellPortfolio(new TradeFragment$8(fragment));
    }

    @Override
    protected final int getLayoutId ()
    {
        return R.layout.trade_layout;
    }

    @Override
    protected final void initViews ()
    {

        actionBar = (TopActionBar) contentView
                .findViewById(R.id.top_action_bar);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        nameText = (TextView) contentView.findViewById(R.id.tv_name);

        amountLayout = (ViewGroup) contentView
                .findViewById(R.id.fl_amount_layout);
        amountLabel = (TextView) contentView.findViewById(R.id.label_amount);
        rateInfoIcon = (ImageView) contentView.findViewById(R.id.icon_rate_hint);
        rateText = (CountTextView) contentView.findViewById(R.id.tv_amount);

        holdingLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_holding_amount);
        contentView
                .findViewById(R.id.tv_holding_amount_hint);
        amountTitle = (TextView) contentView.findViewById(R.id.tv_amount_hint);
        amountInput = (EditText) contentView.findViewById(R.id.et_amount_input);
        contentView.findViewById(R.id.tv_huoqibao_balance_hint);
        huoqibaoLayout = (RelativeLayout) contentView
                .findViewById(R.id.rl_huoqibao);
        balanceText = (CountTextView) contentView
                .findViewById(R.id.tv_huoqibao_balance);

        cardListLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_card_list);
        addCardLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_add_card);
        submitButton = (Button) contentView.findViewById(R.id.btn_submit);

        // Initial balance comes from the cached user info; updateInputHint later replaces it with
        // the balance from the detail response, without the 元 suffix.
        balanceText.setText(Methods.formatMoney(UserInfo.getInstance()
                .getAmount())
                + "元");

        // Shows the launch name; the detail responses may replace it with the name from the
        // server.
        nameText.setText(fundName);

        // The branches set titles, labels and row visibility per trade type; any other tradeType
        // keeps the layout's defaults.
        if (tradeType == 1)
        {
            if (combineType == 1)
            {
                actionBar.setTitle(getString(R.string.cative_trade_buy_combine));
                titleText.setText(getString(R.string.cative_trade_buy_combine));
            }
            else
            {
                actionBar.setTitle(getString(R.string.cative_trade_buy_fund));
                titleText.setText(getResources().getString(
                        2131100342));
            }

            amountLabel.setText(getString(R.string.cative_trade_know_rate));
            holdingLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);

            amountTitle.setText("金额（元）");
            // Portfolio purchase hides the fee row because no fee is loaded for it before the
            // order.
            if (combineType == 1)
            {
                amountLayout.setVisibility(View.GONE);
                rateInfoIcon.setVisibility(View.GONE);
            }
            else
            {
                amountLayout.setVisibility(View.VISIBLE);
                // feeRate here is still the fund_rate argument; TradeFragment$4 refreshes it once
                // the rate info arrives.
                rateText.setText(Methods.formatTwoDecimals(feeRate) + "%");
            }

        }
        else if (tradeType == 2)
        {
            if (combineType == 1)
            {
                actionBar
                        .setTitle(getString(R.string.cative_trade_redeem_combine));
                titleText.setText(getResources().getString(
                        R.string.cative_trade_redeem_combine));
            }
            else
            {
                actionBar.setTitle(getString(R.string.cative_trade_redeem_fund));
                titleText.setText(getResources().getString(
                        R.string.cative_trade_redeem_fund));
            }

            rateInfoIcon.setVisibility(View.GONE);
            // Portfolios are redeemed by an amount in yuan, and single funds by a share count.
            if (combineType == 1)
            {
                amountTitle.setText("赎回金额（元）");
                amountLabel.setText(getString(R.string.cative_trade_redeem_combine_holding));
            }
            else
            {
                amountTitle.setText("份数（份）");
                amountLabel.setText("持有份额");
            }
            holdingLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.GONE);

        }
        else if (tradeType == 4)
        {
            actionBar.setTitle("购买定期宝");
            titleText.setText("购买产品");
            amountLabel.setText("项目可投金额");
            
            holdingLayout.setVisibility(View.GONE);
            // Only card payment is offered for 定期宝, so the 活期宝 option is hidden.
            huoqibaoLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);

            amountTitle.setText("金额（元）");
            amountLayout.setVisibility(View.VISIBLE);
            rateText.setText("0元");
            // The name carries the product id until updateInputHint sets the plain name.
            nameText.setText(fundName + fundId);
            
            rateInfoIcon.setVisibility(View.GONE);

        }
        // Example: presetAmount 1000 fills the field with its two-decimal form, while 0 leaves the
        // field empty so the hint shows.
        if (presetAmount > 0)
        {
            amountInput.setText(Methods.formatTwoDecimals(presetAmount));
        }
        // Clears focus so that the amount field is not focused when the screen opens, in line with
        // the hidden soft input mode requested in beforeInflate.
        amountInput.clearFocus();
    }

    @Override
    public final void onViewsReady ()
    {
        // Card items get their own TradeFragment$6 listeners; these four views route to onClick
        // below.
        huoqibaoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rateInfoIcon.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
    }

    @Override
    public final void onRetryClick ()
    {
        // Starts the load chain: the card list first, then the product details from inside
        // TradeFragment$1. onActivityResult also calls it after a card is bound.
        showProgress();
        ServiceProvider.getBankCardList(new TradeFragment$1(this));
    }

    @Override
    public final void beforeInflate ()
    {
        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // does appear.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = this.getArguments();
        // Without arguments every field keeps its default, for example tradeType 0.
        if (bundle != null)
        {
            fundCode = bundle.getString("fund_code");
            fundName = bundle.getString("fund_name");
            tradeType = bundle.getInt("trade_type");
            fundId = bundle.getLong("fund_id");
            combineType = bundle.getInt("combine_type");
            feeRate = bundle.getFloat("fund_rate");
            presetAmount = bundle.getDouble("fund_amount");
            isTransfer = bundle.getBoolean("isTransfer");
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("TradeFragment",
                "requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK)
        {
            // 2 is the value that onClick passes to AddBankCardVerifyFragment.launch. A successful
            // result reloads the card list so that a newly bound card appears.
            if (requestCode == 1
                    || requestCode == 2)
            {
                onRetryClick();
            }
            else
            {
                // Any other successful result ends this screen with RESULT_OK, passing success
                // back to the screen that launched it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED
                && requestCode == 1)
        {
            // Cancelling request 1 closes this screen as well.
            getActivity().finish();
        }
    }

    final void addBankCardView (final BankCardInfo info, boolean isSelected)
    {
        // Inflated without a parent, so the layout params are supplied when the item is added to
        // cardListLayout below.
        View container = LayoutInflater.from(activity).inflate(
                R.layout.terminal_add_bank_card_item, null);
        final RelativeLayout bankCardLayout = (RelativeLayout) container
                .findViewById(R.id.bank_card_item_layout);
        /*
         * 银行卡选择
         */
        bankCardLayout.setOnClickListener(new TradeFragment$6(this, bankCardLayout, info));
        AutoAttachRecyclingImageView bankIcon = (AutoAttachRecyclingImageView) container
                .findViewById(R.id.bank_card_item_bank_icon);
        TextView bankName = (TextView) container
                .findViewById(R.id.bank_card_item_bank_name);
        TextView cardNumber = (TextView) container
                .findViewById(R.id.bank_card_item_card_number);
        bankName.setText(info.bankName);
        cardNumber.setText(info.cardNumber);
        LoadOptions options = new LoadOptions();
        options.setSize(Methods.dipToPx(100), Methods.dipToPx(100));
        options.placeholderResId = R.drawable.bank_placeholder;
        options.errorResId = R.drawable.bank_placeholder;
        // The icon URL is ownerName, which TradeFragment$1 fills from bankIconUrlOld or, when that
        // is empty, from bankLogoUrl. The placeholder covers both loading and failure.
        bankIcon.load(info.ownerName, options, null);
        cardListLayout.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The click comes after the item is attached and runs TradeFragment$6, which makes this
        // the selected card with payMethod 2.
        if (isSelected)
        {
            bankCardLayout.performClick();
        }
    }

    final void addBankCard (BankCardInfo info)
    {
        addBankCardView(info, false);
    }
    
    /*
     * 根据接口返回的数据刷新输入提示和金额显示
     */

    final void updateInputHint ()
    {
        // Called on the UI thread by the detail responses; each branch reads the fields those
        // responses just stored.
        nameText.setText(fundName);
        if (tradeType == 1)
        {
            // With no upper limit only the minimum appears: e.g. minAmount 100 and maxAmount 0
            // give a hint naming just 100.
            if (maxAmount <= 0)
            {
                amountInput.setHint("最低起购金额"
                        + Methods.formatTwoDecimals(minAmount) + "元");
            }
            else
            {
                amountInput.setHint("最低起购金额"
                        + Methods.formatTwoDecimals(minAmount) + "元,最高起购金额"
                        + Methods.formatTwoDecimals(maxAmount) + "元");
            }
            Methods.addTextWatcher(amountInput);
            if (combineType == 1)
            {
                amountLayout.setVisibility(View.GONE);
            }
            else
            {
                amountLayout.setVisibility(View.VISIBLE);
                rateText.setText(Methods.formatTwoDecimals(feeRate) + "%");
            }
        }
        else if (tradeType == 2)
        {
            if (combineType == 0)
            {
                // A holding below 0.001 leaves nothing to redeem, so the hint reports the pending
                // sale instead of limits.
                if (holdingAmount < 0.001f)
                {
                    amountInput.setHint("您已卖出资产，等待基金公司确认中");
                }
                else if (retainMinVolume < 0.001f)
                {
                    amountInput.setHint("最小赎回" + Methods.formatTwoDecimals(minAmount)
                        + "份");
                }
                else
                {
                    amountInput.setHint("最小赎回" + Methods.formatTwoDecimals(minAmount)
                        + "份,最低持有" + Methods.formatTwoDecimals(retainMinVolume)
                        + "份");
                }
                Methods.addTextWatcher(amountInput);
                amountLayout.setVisibility(View.VISIBLE);
                // Both redemption kinds show the holding in the amount row.
                rateText.setText(Methods.formatMoney(holdingAmount));
            }
            else
            {
                if (holdingAmount < 0.001f)
                {
                    amountInput.setHint("您已卖出资产，等待基金公司确认中");
                }
                else
                {
                    amountInput.setHint("最小赎回金额"
                            + Methods.formatTwoDecimals(minAmount) + "元");
                }
                Methods.addTextWatcher(amountInput);
                amountLayout.setVisibility(View.VISIBLE);
                rateText.setText(Methods.formatMoney(holdingAmount));
                // An exactly zero portfolio holding also disables the submit button, while a tiny
                // non-zero holding only changes the hint.
                if (holdingAmount == 0)
                {
                    submitButton.setClickable(false);
                    submitButton
                            .setBackgroundResource(2131230902);
                }
            }
        }
        else if (tradeType == 4)
        {
            // The cast drops decimals, e.g. minAmount 1000.0 shows as 1000.
            amountInput.setHint("最低起购金额" + (int) minAmount
                    + "元，以100元递增");
            Methods.addTextWatcher(amountInput);
            amountLayout.setVisibility(View.VISIBLE);
            rateText.setText(Methods.formatMoney(maxAmount) + "元");
            nameText.setText(fundName);
        }
        // Overwrites the UserInfo balance that initViews set.
        balanceText.setText(Methods.formatMoney(huoqibaoBalance));
    }

    @Override
    public void onClick (View v)
    {
        switch (v.getId())
        {
            case R.id.rl_huoqibao:
                // Clears the highlight on every card item, then selects 活期宝 and persists that
                // choice so the next card load clicks it again. selectedCard is left as it was;
                // the type 1 and type 2 order paths read it only when payMethod is 2.
                for (int i = 0; i < cardListLayout.getChildCount(); i++)
                {
                    View container = cardListLayout.getChildAt(i);
                    View bankCardLayout = container
                            .findViewById(R.id.bank_card_item_layout);
                    bankCardLayout
                            .setBackgroundResource(R.drawable.card_normal_corner_background);
                }
                huoqibaoLayout
                        .setBackgroundResource(R.drawable.card_selected_corner_background);
                payMethod = 4;
                SettingManager.getInstance().setTradeBy(true);
                break;
            case R.id.btn_submit:
                // Having no bound card stops every submission, including 活期宝 payment and
                // redemption.
                if(bankCards==null || bankCards.size()==0)
                {
                    Methods.showShortToast("请绑卡后继续购买");
                    break;
                }
                String amount = amountInput.getText().toString();
                if (TextUtils.isEmpty(amount))
                {
                    if (tradeType == 2)
                    {
                        if (combineType == 1)
                        {
                            Methods.showShortToast("请输入赎回金额");
                        }
                        else
                        {
                            Methods.showShortToast("请输入赎回份额");
                        }
                    }
                    else if (tradeType == 1)
                    {
                        Methods.showShortToast("请输入购买金额");
                    }
                    else if (tradeType == 4)
                    {
                        Methods.showShortToast("请输入投入金额");
                    }
                    break;
                }
                // Rejects text such as ".5" or "5." before parsing. For 定期宝 the message states the
                // multiple-of-100 rule instead.
                if (amount.startsWith(".") || amount.endsWith("."))
                {
                    if (tradeType == 4)
                    {
                        Methods.showShortToast("投资金额必须为100的倍数");
                    }
                    else
                    {
                        Methods.showShortToast("输入格式错误,请重新输入金额");
                    }
                    break;
                }
                double inputAmount = 0;
                try
                {
                    // Any text that Double.parseDouble rejects ends with a toast.
                    inputAmount = Double.parseDouble(amount);
                }
                catch (Exception e)
                {
                    Methods.showShortToast("请输入正确的金额");
                    break;
                }
                // Purchase checks run in order: the minimum, then the maximum when it is above 0,
                // then the 活期宝 balance when paying with it. Example: minAmount 100 with input 50
                // stops at the first toast. Redemption has no local limit checks; TradeFragment$10
                // and TradeFragment$12 handle the server's limit codes.
                if(tradeType == 1){
                    if (inputAmount < minAmount)
                    {
                        Methods.showShortToast("最低起投金额不能少于"
                                + Methods.formatTwoDecimals(minAmount) + "元");
                        break;
                    }
                    else if (maxAmount > 0 && inputAmount > maxAmount)
                    {
                        Methods.showShortToast("最高起投金额不能大于"
                                + Methods.formatTwoDecimals(maxAmount) + "元");
                        break;
                    }
                    else if (payMethod == 4 && inputAmount > huoqibaoBalance)
                    {
                        Methods.showShortToast("活期宝余额不足,请选择银行卡");
                        break;
                    }
                }
                else if (tradeType == 4)
                {
                    // Any decimal point fails, so "1000.00" is refused even though its value is
                    // whole.
                    if (amount.contains("."))
                    {
                        Methods.showShortToast("投资金额必须为100的倍数");
                        break;
                    }
                    else
                    {
                        // Example: 1050 leaves 50 and is refused, while 1000 passes. A value
                        // beyond int range casts to 2147483647, which leaves 47 and is refused
                        // too.
                        if ((int) inputAmount % 100 != 0)
                        {
                            Methods.showShortToast("投资金额必须为100的倍数");
                            break;
                        }
                    }
                    // The minimum is shown without decimals here, matching the 定期宝 hint.
                    if (inputAmount < minAmount)
                    {
                        Methods.showShortToast("最低起投金额不能少于"
                                + (int) minAmount + "元");
                        break;
                    }
                    if (maxAmount > 0 && inputAmount > maxAmount)
                    {
                        Methods.showShortToast("投资金额不能大于可投金额");
                        break;
                    }
                }

                // Each of the four order branches below repeats the same payment checks: with no
                // method chosen it stops with a toast, and card payment needs a selected card.
                if (tradeType == 1)
                {
                    if (combineType == 1)
                    {
                        if (payMethod == 0)
                        {
                            Methods.showShortToast("请选择支付方式");
                            break;
                        }
                        else if (payMethod == 2)
                        {
                            if (selectedCard == null)
                            {
                                Methods.showShortToast("请选择银行卡");
                                break;
                            }
                        }
                        final double amountParam = inputAmount;
                        final String payMethodLabel;
                        final long bankCardIdByCombine;
                        // Card payment sends the card id and a label made of the bank name, "-尾号"
                        // and the tail number. 活期宝 payment sends card id 0 and its own label.
                        if (payMethod == 2)
                        {
                            bankCardIdByCombine = selectedCard.cardId;
                            payMethodLabel = selectedCard.bankName
                                    + "-尾号" + selectedCard.cardNumber;
                        }
                        else
                        {
                            bankCardIdByCombine = 0;
                            payMethodLabel = "活期宝";
                        }
                        showProgress();
                        // The response handler TradeFragment$11 keeps the card id, the amount and
                        // the label for the confirm screen.
                        ServiceProvider.buyPortfolioOrder(fundId, payMethod,
                                bankCardIdByCombine, amountParam,
                                new TradeFragment$11(this, bankCardIdByCombine,
                                        amountParam, payMethodLabel));
                    }
                    else
                    {
                        if (payMethod == 0)
                        {
                            Methods.showShortToast("请选择支付方式");
                            break;
                        }
                        else if (payMethod == 2)
                        {
                            if (selectedCard == null)
                            {
                                Methods.showShortToast("请选择银行卡");
                                break;
                            }
                        }
                        final double amountParam = inputAmount;
                        final String payMethodLabel;
                        final long bankCardIdByFund;
                        if (payMethod == 2)
                        {
                            bankCardIdByFund = selectedCard.cardId;
                            payMethodLabel = selectedCard.bankName
                                    + "-尾号" + selectedCard.cardNumber;
                        }
                        else
                        {
                            bankCardIdByFund = 0;
                            payMethodLabel = "活期宝";
                        }
                        showProgress();
                        // Same steps for a single fund; buyFundOrder takes payMethod before
                        // fundId.
                        ServiceProvider.buyFundOrder(payMethod, fundId, bankCardIdByFund,
                                amountParam, new TradeFragment$9(this, bankCardIdByFund,
                                        amountParam, payMethodLabel));
                    }
                }
                else if (tradeType == 2)
                {
                    if (combineType == 1)
                    {
                        if (payMethod == 0)
                        {
                            Methods.showShortToast("请选择赎回方式");
                            break;
                        }
                        else if (payMethod == 2)
                        {
                            if (selectedCard == null)
                            {
                                Methods.showShortToast("请选择银行卡");
                                break;
                            }
                        }
                        final double amountParam = inputAmount;
                        final String payMethodLabel;
                        final long bankCardIdRedeemCombine;
                        if (payMethod == 2)
                        {
                            bankCardIdRedeemCombine = selectedCard.cardId;
                            payMethodLabel = selectedCard.bankName
                                    + "-尾号" + selectedCard.cardNumber;
                        }
                        else
                        {
                            bankCardIdRedeemCombine = 0;
                            payMethodLabel = "活期宝";
                        }
                        /*
                         * 输入金额与持有金额相差小于0.001时按全部赎回处理，传-1
                         */
                        double redeemAmount;
                        // Example: a holding of 5000.00 and an input of 5000.0004 differ by less
                        // than 0.001, so -1 is sent; an input of 4000 is sent as it is.
                        if (Math.abs(holdingAmount - inputAmount) < 0.001f)
                        {
                            redeemAmount = -1;
                        }
                        else
                        {
                            redeemAmount = inputAmount;
                        }
                        showProgress();
                        // The server receives redeemAmount, which may be -1.
                        ServiceProvider.sellPortfolioOrder(payMethod,
                                bankCardIdRedeemCombine, redeemAmount,
                                new TradeFragment$12(this, bankCardIdRedeemCombine,
                                        amountParam, payMethodLabel));
                    }
                    else
                    {
                        if (payMethod == 0)
                        {
                            Methods.showShortToast("请选择赎回方式");
                            break;
                        }
                        else if (payMethod == 2)
                        {
                            if (selectedCard == null)
                            {
                                Methods.showShortToast("请选择银行卡");
                                break;
                            }
                        }
                        final double amountParam = inputAmount;
                        showProgress();
                        final String payMethodLabel;
                        final long bankCardIdRedeemFund;
                        if (payMethod == 2)
                        {
                            bankCardIdRedeemFund = selectedCard.cardId;
                            payMethodLabel = selectedCard.bankName
                                    + "-尾号" + selectedCard.cardNumber;
                        }
                        else
                        {
                            bankCardIdRedeemFund = 0;
                            payMethodLabel = "活期宝";
                        }
                        /*
                         * 输入份额与持有份额相差小于0.001时按全部赎回处理，传-1
                         */

                        double redeemAmount;
                        // Same full-redemption rule in shares: a holding of 300.00 shares with an
                        // input of 300 sends -1.
                        if (Math.abs(holdingAmount - inputAmount) < 0.001f)
                        {
                            redeemAmount = -1;
                        }
                        else
                        {
                            redeemAmount = inputAmount;
                        }
                        ServiceProvider
                                .sellFundOrder(payMethod,
                                        fundId,
                                        bankCardIdRedeemFund,
                                        redeemAmount, new TradeFragment$10(this,
                                                bankCardIdRedeemFund, amountParam,
                                                payMethodLabel));
                    }
                }
                else if (tradeType == 4)
                {
                    // The value is exact because the decimal-point check above already passed.
                    int dqbAmount = (int) inputAmount;
                    if (payMethod == 0)
                    {
                        Methods.showShortToast("请选择支付方式");
                        break;
                    }
                    else if (payMethod == 2)
                    {
                        if (selectedCard == null)
                        {
                            Methods.showShortToast("请选择银行卡");
                            break;
                        }
                    }
                    final int amountParam = dqbAmount;
                    final String payMethodLabel;
                    final long bankCardIdDqbBuy;

                    // Takes the selected card directly: the 活期宝 option is hidden for this type,
                    // and TradeFragment$1$1 preselects the first card when it draws the list.
                    bankCardIdDqbBuy = selectedCard.cardId;
                    payMethodLabel = selectedCard.bankName
                            + "-尾号" + selectedCard.cardNumber;
                    showProgress();
                    // The whole-number amount goes both to the server and to TradeFragment$5.
                    ServiceProvider.createDqbPurchaseOrder(fundId,
                            bankCardIdDqbBuy, amountParam, new TradeFragment$5(this,
                                    bankCardIdDqbBuy, amountParam, payMethodLabel));
                }
                break;
            case R.id.icon_rate_hint:
                // Opens the rate page for this fund, keyed by fundCode.
                Bundle bundle = new Bundle();
                bundle.putString("argFundCode", fundCode);
                TerminalActivity.startFragment(getActivity(), ExchangeRateFragment.class, bundle);
                break;
            case R.id.ll_add_card:
                // Starts card binding with the value 2, the same value that onActivityResult
                // treats as a reason to reload the card list.
                AddBankCardVerifyFragment.launch(getActivity(),
                        2);
            default:
                break;
        }
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        // Closes a dialog that is still on screen so it does not outlive the fragment's activity.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    final void showConfirmDialog (final String message,
            final String fallbackAmount)
    {
        // Called from network response handlers, so the dialog is built on the UI thread and only
        // while the fragment is active; otherwise nothing is shown.
        if (Methods.isFragmentActive(TradeFragment.this))
        {
            getActivity().runOnUiThread(new TradeFragment$13(this, message, fallbackAmount));
        }
    }

    /**
     * Loader for single-fund redemption, chosen by TradeFragment$1; TradeFragment$2 hides the
     * progress indicator and stores the results.
     */
    protected final void loadFundDetail ()
    {
        showProgress();
        ServiceProvider.sellFund(fundId, new TradeFragment$2(this));
    }

    /**
     * Loader for 定期宝 purchase; TradeFragment$3 handles the results.
     */
    protected final void loadDqbInfo ()
    {
        showProgress();
        ServiceProvider.purchaseDqb(fundId, new TradeFragment$3(this));
    }

    /**
     * Loader for single-fund purchase; TradeFragment$4 handles the results.
     */
    protected final void loadRateInfo ()
    {
        showProgress();
        ServiceProvider.buyFund(fundId, new TradeFragment$4(this));
    }
}
