/*
 * Shows a read-only summary of a pending trade and, after the user enters a trade password, sends
 * the matching confirm request. The trade is a buy, a redeem, a fixed-investment plan or a
 * benefit-product purchase, chosen by tradeType (1 to 4). Each static start method packs its
 * arguments into a Bundle and launches this fragment through TerminalActivity for a result.
 * beforeInflate copies the Bundle into fields, initViews fills the labels and rows for the trade
 * type, and onViewsReady makes the confirm button open showPasswordDialog. On a successful
 * response the code opens WealthOperationSuccessFragment, sets RESULT_OK and finishes the host
 * activity; onActivityResult also passes RESULT_OK back to the caller.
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
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class ConfirmTradeDetailFragment extends BaseFragment {

    
    private TopActionBar actionBar;
    
    private TextView fundNameView;
    /**
     * Set only by startFixedInvestConfirm and startPurchaseBenefitConfirm, and sent only by the
     * fixed-investment request.
     */
    long fundId;
    private String fundName;
    private TextView titleView;
    private TextView amountLabelView;
    private TextView buyAmountView;
    private TextView payMethodView;
    private TextView dateLabelView;
    private ViewGroup investDateRow;
    private ViewGroup feeRow;
    private TextView confirmTimeView;
    private TextView feeView;
    private TextView feeLabelView;
    private Button confirmButton;
    /**
     * Holds the trade amount for every trade type, including the redeem amount and the
     * fixed-investment amount.
     */
    double buyAmount;
    private double feeApply;
    /**
     * For a fixed-investment plan this field is overwritten with 0 before the request when
     * fixedInvestType is not 1.
     */
    long investOrderId;
    long bankCardId;
    /**
     * A single order id, sent to the sell endpoints as its decimal string, for example 12345
     * becomes "12345".
     */
    long sellOrderIds;
    private String payMethod;
    
    // 1 buy, 2 redeem, 3 fixed investment, 4 benefit product
    int tradeType = 1;
    
    private long confirmTime;
    
    // 1 means a combined product
    int combineType = 0;
    
    /**
     * Day of the month shown in the fixed-investment summary and sent with the fixed-investment
     * request.
     */
    int investDate;
    
    boolean isDelayWhenFailed = false;
    
    private long startBenefitTime, endBenefitTime, receiveBenefitTime;
    private ViewGroup benefitRow;
    private TextView startBenefitView;
    private TextView endBenefitView;
    private TextView receiveBenefitView;
    int fixedInvestType;

    /**
     * Starts a fixed-investment confirmation with request code 114. combine_type is not put in the
     * Bundle, so beforeInflate reads combineType as 0.
     */
    public static void startFixedInvestConfirm(Activity activity, int combineType,
            long fundId, long investOrderId, String fundName, long bankCardId, int investDate, double amount, 
            long confirmTime, String payMethod, boolean isDelayWhenFailed, int fixedInvestType) {
         Bundle bundle = new Bundle();
         bundle.putInt("tradeType", 3);
         bundle.putLong("fundId", fundId);
         bundle.putLong("investOrderId", investOrderId);
         bundle.putLong("confirmTime", confirmTime);
         bundle.putString("fundName", fundName);
         bundle.putLong("bankCardId", bankCardId);
         bundle.putInt("invest_date", investDate);
         bundle.putDouble("buyAmount", amount);
         bundle.putString("payMethod", payMethod);
         bundle.putBoolean("is_delay_when_failed", isDelayWhenFailed);
         bundle.putInt("fixed_invest_type", fixedInvestType);
         TerminalActivity.startFragmentForResult(activity, ConfirmTradeDetailFragment.class, bundle, 114);
     }

    /**
     * Starts a benefit-product purchase confirmation (tradeType 4) with request code 115. No
     * feeApply is put in the Bundle, so it reads back as 0.0, but the fee row is hidden for this
     * type anyway.
     */
    public static void startPurchaseBenefitConfirm(Activity activity,
            long fundId, long investOrderId, String fundName, long bankCardId, double amount,
            long confirmTime, long startBenefitTime, long endBenefitTime,
            long receiveBenefitTime, String payMethod) { 
         Bundle bundle = new Bundle();
         bundle.putLong("fundId", fundId);
         bundle.putLong("investOrderId", investOrderId);
         bundle.putString("fundName", fundName);
         bundle.putLong("bankCardId", bankCardId);
         bundle.putDouble("buyAmount", amount);
         bundle.putLong("confirmTime", confirmTime);
         bundle.putLong("startBenefitTime", startBenefitTime);
         bundle.putLong("endBenefitTime", endBenefitTime);
         bundle.putLong("receiveBenefitTime", receiveBenefitTime);
         bundle.putString("payMethod", payMethod);
         bundle.putInt("tradeType", 4);
         TerminalActivity.startFragmentForResult(activity, ConfirmTradeDetailFragment.class, bundle, 115);
     }

    /**
     * Starts a redeem confirmation (tradeType 2). It always launches with request code 20 and puts
     * the order id in the Bundle under sell_order_ids.
     */
    public static void startRedeemConfirm(Context context, int requestCode,
            int combineType, String fundName, long bankCardId,
            long sellOrderIds, double amount, double feeApply, long confirmTime, String payMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("fundName", fundName);
        bundle.putLong("bankCardId", bankCardId);
        bundle.putLong("sell_order_ids", sellOrderIds);
        bundle.putLong("confirmTime", confirmTime);
        bundle.putDouble("buyAmount", amount);
        bundle.putDouble("feeApply", feeApply);
        bundle.putString("payMethod", payMethod);
        bundle.putInt("tradeType", 2);
        bundle.putInt("combine_type", combineType);
        TerminalActivity.startFragmentForResult(context, ConfirmTradeDetailFragment.class, bundle, 20);
    }
    
    /**
     * Starts a buy confirmation (tradeType 1), also with request code 20. combineType 1 sends the
     * confirmation to the portfolio endpoint instead of the single-fund one.
     */
    public static void startBuyConfirm(Context context, int requestCode,
            int combineType, String fundName, 
            long bankCardId, long investOrderId, 
            double buyAmount, double feeApply, long confirmTime, String payMethod,
            boolean isTransfer) {
        Bundle bundle = new Bundle();
        bundle.putString("fundName", fundName);
        bundle.putLong("bankCardId", bankCardId);
        bundle.putLong("investOrderId", investOrderId);
        bundle.putLong("confirmTime", confirmTime);
        bundle.putDouble("buyAmount", buyAmount);
        bundle.putDouble("feeApply", feeApply);
        bundle.putString("payMethod", payMethod);
        bundle.putInt("tradeType", 1);
        bundle.putInt("combine_type", combineType);
        bundle.putBoolean("isTransfer", isTransfer);
        TerminalActivity.startFragmentForResult(context, ConfirmTradeDetailFragment.class, bundle, 20);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.confirm_trade_detail;
    }

    @Override
    protected final void initViews() {
        actionBar = (TopActionBar) contentView.findViewById(R.id.top_bar);
        titleView = (TextView) contentView.findViewById(R.id.titleView);
        fundNameView = (TextView) contentView.findViewById(R.id.fundNameView);
        amountLabelView = (TextView) contentView.findViewById(R.id.amountLabelView);
        buyAmountView = (TextView) contentView.findViewById(R.id.buyAmountView);
        payMethodView = (TextView) contentView.findViewById(R.id.payMethodView);
        dateLabelView = (TextView) contentView.findViewById(R.id.dateLabelView);
        investDateRow = (ViewGroup) contentView.findViewById(R.id.investDateRow);
        confirmTimeView = (TextView) contentView.findViewById(R.id.confirmTimeView);
        feeView = (TextView) contentView.findViewById(R.id.feeView);
        feeLabelView = (TextView) contentView.findViewById(R.id.feeLabelView);
        feeRow = (ViewGroup) contentView.findViewById(R.id.feeRow);
        
        //benefit
        benefitRow = (ViewGroup) contentView.findViewById(R.id.benefitRow);
        startBenefitView = (TextView) contentView.findViewById(R.id.startBenefitTime);
        endBenefitView = (TextView) contentView.findViewById(R.id.endBenefitTime);
        receiveBenefitView = (TextView) contentView.findViewById(R.id.receiveBenefitTime);
        // Hidden by default; only the tradeType 4 branch makes the benefit dates visible.
        benefitRow.setVisibility(View.GONE);
        
        confirmButton = (Button) contentView.findViewById(R.id.bt_action);
         
        // fundName comes from beforeInflate, so the arguments must be read before initViews runs.
        fundNameView.setText( fundName );

        // First pass sets the titles, labels and button text for each trade type. A tradeType
        // outside 1 to 4 leaves the layout defaults.
        if ( tradeType == 1 ) {
            actionBar.setTitle( "确认购买信息" );
            amountLabelView.setText( getString(R.string.buy_amount) );
            confirmButton.setText(  getString( R.string.confirm_buy) );
            feeLabelView.setText( "预估申购费（元）" );
            dateLabelView.setText( getString( R.string.confirm_time ) );
            // A combined product hides the fee row, so the estimated fee written later is not
            // shown.
            if ( combineType == 1) {
                feeRow.setVisibility( View.GONE );
                titleView.setText(  getString(R.string.buy_title) );
            } else {
                titleView.setText(  getString(R.string.fund_buy_title) );
            }
            
        } else if ( tradeType == 2) {
            
            if ( combineType == 1) {
                titleView.setText( 
                        getResources().getString( R.string.asset_has_redeemmed ));
            } else {
                titleView.setText( getResources()
                        .getString( R.string.fund_has_redeemmed ));
            }
            
            actionBar.setTitle("确认赎回信息");
            amountLabelView.setText( getString(R.string.redeem_amount ));
            confirmButton.setText( getString(R.string.confirm_redeem) );
            dateLabelView.setText( getString(R.string.confirm_time) );
            feeLabelView.setText("赎回费（元）");
            // Redeem always hides the fee row, even though feeView still receives the formatted
            // feeApply below.
            feeRow.setVisibility( View.GONE );
            
        } else if ( tradeType == 3) {
            // The fixed-investment branch keeps the fee row visible but relabels it to show the
            // deduction day.
            titleView.setText( "定投基金" );
            actionBar.setTitle("确认定投信息");
            amountLabelView.setText( "定投金额（元）");
            feeLabelView.setText( "扣款日期" );
            dateLabelView.setText( getString(R.string.confirm_time) );
            confirmButton.setText("确认签约");
        } else if ( tradeType == 4) {
            actionBar.setTitle( "确认购买信息" );
            titleView.setText( "购买产品" );
            fundNameView.setText( fundName );
            amountLabelView.setText( getString(R.string.buy_amount) );
            dateLabelView.setText( getString( R.string.confirm_time ) );
            feeRow.setVisibility( View.GONE );
            confirmButton.setText(  getString( R.string.confirm_buy) );
            benefitRow.setVisibility( View.VISIBLE );
            // Each benefit timestamp is formatted to minute precision by Methods.formatDateMinute.
            String startTime = Methods.formatDateMinute(startBenefitTime);
            startBenefitView.setText(startTime);
            String endTime = Methods.formatDateMinute(endBenefitTime);
            endBenefitView.setText(endTime);
            String receiveTime = Methods.formatDateMinute(receiveBenefitTime);
            receiveBenefitView.setText(receiveTime);
        }
        
        // Second pass fills the fee row's value. Type 3 shows the day of month from investDate,
        // with an extra suffix when isDelayWhenFailed is true, and hides the separate invest-date
        // row. Types 1 and 2 show the formatted feeApply.
        if ( tradeType == 3) {
            if(isDelayWhenFailed)
                feeView.setText( "每月" + investDate + "日，失败顺延");
            else
                feeView.setText( "每月" + investDate + "日");
            investDateRow.setVisibility(View.GONE);
        } else if ( tradeType == 4) {
            feeRow.setVisibility( View.GONE );
        } else {
            feeView.setText( Methods.formatMoney(feeApply) );
        }
        // The amount is formatted the same way for every trade type.
        buyAmountView.setText( Methods.formatMoney(buyAmount));
        payMethodView.setText( payMethod);
        
        confirmTimeView.setText( Methods.formatDateMinute(confirmTime ) );
    }

    @Override
    public final void onViewsReady() {
        // Each tap builds a new password dialog, so tradePassword is reset each time.
        confirmButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordDialog();
            }
        });
    }

    @Override
    public final void onRetryClick() {

    }

    @Override
    public final void beforeInflate() {
        // Keys missing from a non-null Bundle read back as 0, 0.0, false or null. For example, a
        // Bundle without tradeType sets the field to 0 rather than the default 1, and then no
        // branch in initViews or in the dialog matches.
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            tradeType = bundle.getInt("tradeType");
            fundId = bundle.getLong("fundId");
            fundName = bundle.getString("fundName");
            bankCardId = bundle.getLong("bankCardId");
            investOrderId = bundle.getLong("investOrderId");
            sellOrderIds = bundle.getLong("sell_order_ids");
            confirmTime = bundle.getLong("confirmTime");
            buyAmount = bundle.getDouble("buyAmount");
            feeApply = bundle.getDouble("feeApply");
            payMethod = bundle.getString("payMethod");
            combineType = bundle.getInt("combine_type");
            bundle.getBoolean("isTransfer");
            investDate = bundle.getInt("invest_date");
            isDelayWhenFailed = bundle.getBoolean("is_delay_when_failed");
            fixedInvestType = bundle.getInt("fixed_invest_type");
            startBenefitTime = bundle.getLong("startBenefitTime");
            endBenefitTime = bundle.getLong("endBenefitTime");
            receiveBenefitTime = bundle.getLong("receiveBenefitTime");
        }
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK is passed on to this screen's own caller, and the host activity
        // closes. Other result codes are ignored.
        if ( resultCode == Activity.RESULT_OK) {
            LogUtils.info("ConfirmTradeDetail" , "onActivityResult RESULT_OK ... " );   
            getActivity().setResult( Activity.RESULT_OK );
            getActivity().finish();
        }
    }

    /**
     * Shared between the dialog's listeners and the request. It outlives each dialog, so it is
     * cleared when a dialog opens and after a rejected request.
     */
    String tradePassword;
    /**
     * Builds and shows the trade-password dialog. Its listeners share tradePassword, and its
     * confirm handler picks the request by tradeType and combineType. Each response callback hides
     * the progress indicator. Only when ServiceError.handleError returns true does a response
     * count as success; in every branch a null response does nothing further.
     */
    final void showPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( activity );
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.pwd_dialog, null);
        dialogBuilder.setView( dialogView );
        // Cleared before showing so a password typed into an earlier dialog cannot be reused.
        tradePassword = null;
        final AlertDialog tempDialog = dialogBuilder.show();

        final GridPasswordView passwordView = (GridPasswordView) dialogView.findViewById(R.id.pwd_view);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_action);
        final Button confirmButton = (Button) dialogView.findViewById(R.id.confirm_action);

        // The button stays enabled from the start; the gray text only signals that fewer than six
        // characters are entered.
        confirmButton.setEnabled( true );
        confirmButton.setTextColor( activity.getResources().getColor( R.color.gray_color ));
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public final void onInputFinish(String psw) {
                // The final value from the grid replaces whatever onTextChanged stored last.
                tradePassword = psw;
                confirmButton.setEnabled(true);
            }

            @Override
            public final void onTextChanged(String psw) {
                tradePassword = psw;
                if ( !TextUtils.isEmpty(tradePassword)) {
                    // The text turns green only at exactly six characters. For example, "12345"
                    // stays gray and "123456" turns green.
                    if ( tradePassword.length() == 6 ) {
                        confirmButton.setTextColor( activity.getResources().getColor( R.color.login_green_color ) );
                    } else {
                        confirmButton.setTextColor( activity.getResources().getColor( R.color.gray_color ));
                    }
                } else {
                    confirmButton.setTextColor( activity.getResources().getColor( R.color.gray_color ));
                }
            }
        });

        // Cancel only dismisses the dialog; tradePassword keeps whatever was typed until the next
        // dialog clears it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null, empty or shorter-than-six input shows a toast and leaves the dialog open.
                // Any input of six or more characters passes this check.
                if (TextUtils.isEmpty(tradePassword)) {
                    Methods.showShortToast("请输入六位交易密码");
                    return;
                } else if ( tradePassword.length() < 6 ) {
                    Methods.showShortToast("请输入六位交易密码");
                    return;
                }

                // The dialog closes before the request, so a rejected password needs a new tap on
                // the screen's confirm button to retry.
                tempDialog.dismiss();
                showProgress();
                if (tradeType == 1) {
                    INetResponse netResponse = new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            hideProgress();
                            if (response != null) {
                                JsonObject object = (JsonObject) response;
                                // On success, the success screen gets type code 3, the server's
                                // apply and completed times, an arrive time of 0 and
                                // investOrderId.
                                if (ServiceError.handleError(object, true)) {
                                    long applyTime = object.getNum("applyTime");
                                    long completedTime = object.getNum("completedTime");

                                    // Combined products also broadcast a refresh_main_tab intent
                                    // before leaving.
                                    if(combineType==1)
                                        activity.sendBroadcast(new Intent("refresh_main_tab"));
                                    WealthOperationSuccessFragment.startCombineSuccess(
                                            activity, 
                                            3,
                                            combineType,
                                            applyTime,
                                            completedTime,
                                            0,
                                            investOrderId
                                            );
                                    // RESULT_OK is set before finish so the screen that launched
                                    // this one sees the success.
                                    activity.setResult( Activity.RESULT_OK );
                                    activity.finish();
                                    Methods.checkInvestedStatus();
                                } else {
                                    // A failed confirmation clears the shared password.
                                    tradePassword = "";    
                                }
                            }
                        }
                    };
                    
                    // Same callback for both endpoints; combineType 1 picks the portfolio buy and
                    // any other value picks the single-fund buy.
                    if(combineType ==1)
                        ServiceProvider.confirmPortfolioBuy(bankCardId, investOrderId, tradePassword, netResponse);
                    else
                        ServiceProvider.confirmFundBuyOrder(bankCardId, investOrderId, tradePassword, netResponse);
                } else if (tradeType == 2) {
                    INetResponse netResponse = new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            hideProgress();
                            if (response != null) {
                                JsonObject object = (JsonObject) response;
                                if (ServiceError.handleError(object, true)) {
                                    long applyTime = object.getNum("applyTime");
                                    long completedTime = object.getNum("completedTime");
                                    // Redeem is the only buy or sell branch that reads arriveTime
                                    // and passes it to the success screen, with type code 4 and
                                    // sellOrderIds.
                                    long arriveTime = object.getNum( "arriveTime" );
                                    if(combineType==1)
                                        activity.sendBroadcast(new Intent("refresh_main_tab"));
                                    
                                    WealthOperationSuccessFragment.startCombineSuccess(
                                            activity, 
                                            4 ,
                                            combineType,
                                            applyTime,
                                            completedTime,
                                            arriveTime,
                                            sellOrderIds
                                            );
                                    activity.setResult( Activity.RESULT_OK );
                                    activity.finish();
                                } else {
                                    tradePassword = "";    
                                }
                            }
                        }
                    };    
                    // bankCardId is narrowed to int for both sell endpoints, so only ids within
                    // int range are sent unchanged.
                    if(combineType==1)
                        ServiceProvider.confirmPortfolioSell((int) bankCardId, String.valueOf(sellOrderIds), tradePassword, netResponse);
                    else
                        ServiceProvider.confirmSellOrder((int) bankCardId, String.valueOf(sellOrderIds), tradePassword, netResponse);
                }  else if ( tradeType == 3) { //定投
                    showProgress();  
                    // Only fixedInvestType 1 keeps the order id. For example, fixedInvestType 2
                    // sends 0. The field itself is changed, so a later retry also sends 0.
                    if ( fixedInvestType != 1 ) {
                        investOrderId = 0;
                    }   
                    INetResponse netResponse = new INetResponse() {
                        
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            hideProgress();
                            if( response != null ) {
                                
                                JsonObject object = (JsonObject) response;
                                if ( ServiceError.handleError(object, true)) {
                                    final long contractId = object.getNum("contractId");
                                    // This local shadows the confirmTime field, so the success
                                    // screen gets the server's time rather than the one passed in
                                    // at start.
                                    final long confirmTime = object.getNum( "confimTime" );
                                    final long firstPayTime = object.getNum("firstPayTime" );
                                    // The broadcast, success screen and finish run on the UI
                                    // thread, while Methods.checkInvestedStatus is called directly
                                    // from the callback.
                                    activity.runOnUiThread( new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            // After a fixed-investment plan succeeds,
                                            // refresh_finance_tab is always broadcast, whatever
                                            // the combineType.
                                            activity.sendBroadcast(new Intent("refresh_finance_tab"));
                                            
                                            WealthOperationSuccessFragment.startFixedInvestSuccess( activity, 
                                                    7, 
                                                    fixedInvestType, 
                                                    confirmTime, 
                                                    firstPayTime, 
                                                    contractId );
                                            
                                            activity.setResult( Activity.RESULT_OK );
                                            activity.finish();
                                        }
                                    } );
                                    
                                    Methods.checkInvestedStatus();
                                } else {
                                    tradePassword = "";
                                }
                            }
                        }
                    }; 
                    
                    // The investOrderId sent here is the value after the fixedInvestType check
                    // above.
                    ServiceProvider.confirmAutoInvest( fundId, investOrderId, buyAmount, investDate, isDelayWhenFailed, tradePassword, netResponse );
                    
                } else if (tradeType == 4) {
                    showProgress();  
                    INetResponse netResponse = new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            hideProgress();
                            if (response != null) {
                                JsonObject object = (JsonObject) response;
                                // Both times are read before the error check, so they come from
                                // the response object whether or not the purchase succeeded.
                                final long purchaseTime = object.getNum("purChaseTime");
                                final long expectedCompleteTime = object.getNum("expectedCompleteTime");
                                if (ServiceError.handleError(object, true)) {
                                    // The benefit-product success screen uses type code 8 and a
                                    // combineType of 0, no matter what combineType was passed in.
                                    WealthOperationSuccessFragment.startCombineSuccess(
                                            activity, 
                                            8, 
                                            0, 
                                            purchaseTime, 
                                            expectedCompleteTime, 
                                            0, 
                                            investOrderId
                                            );
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                    Methods.checkInvestedStatus();
                                } else {
                                    tradePassword = "";
                                }
                            }
                        }
                    };
                    // The benefit purchase sends only the order id and password, without
                    // bankCardId or amount.
                    ServiceProvider.confirmDqbPurchase(investOrderId, tradePassword, netResponse);
                }
            }
        });
        
        
        // Clicks the password grid 250 ms after the dialog is shown, so input starts without a
        // tap. The delay gives the dialog's view time to appear first.
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.performClick();
            }
        }, 250L);
    }
}
