/*
 * Shows a single trade. launch packs an order id into the arguments, initViews reads it back and
 * hides the cancel button, and onRetryClick requests the detail with a $1 callback. That callback
 * fills tradeDetail through parseTradeDetail and posts $1$1, which calls updateViews to set the
 * texts and the cancel button's label, visibility and colour. onClick reads the same tradeDetail
 * to decide whether a cancel may start, so parsing must come before both the view update and any
 * click.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.DemandTreasureData$HuoqibaoTradeDetail;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.WithdrawPresenter;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonObject;

public class DemandTreasureTradeDetailHuoqibaoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initViews from the "orderId" argument; stays 0 when the fragment has no arguments.
     */
    private long orderId;
    TextView amountText;
    Button cancelButton;
    TextView applyTimeText;
    TextView orderTypeText;
    TextView capitalizedAmountText;
    TextView directionText;
    TextView statusText;
    TextView bankcardText;
    TextView confirmTimeText;
    /**
     * Null until the first response that passes the error check; each such response replaces it
     * with a new object.
     */
    DemandTreasureData$HuoqibaoTradeDetail tradeDetail;
    
    /**
     * The id travels as the "orderId" long argument that initViews reads back.
     */
    public static void launch(Context context, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        TerminalActivity.startFragment(context,
                DemandTreasureTradeDetailHuoqibaoFragment.class, bundle);
    }

    public static void launchByOrderIdString(Context context, String orderId) {
        // A null or empty string launches with order id 0; a non-numeric string makes
        // Long.parseLong throw NumberFormatException before anything starts.
        launch(context, !TextUtils.isEmpty(orderId) ? Long.parseLong(orderId) : 0);
    }
    @Override
    protected final int getLayoutId() {
        return R.layout.demand_huoqibao_trade_detail_fragment;
    }

    @Override
    protected final void initViews() {
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
        }
        contentView.findViewById(R.id.order_detail_text);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_order_button);
        // Only updateViews can make the button visible again, so it cannot be tapped before
        // tradeDetail exists.
        cancelButton.setVisibility(View.GONE);
        applyTimeText = (TextView) contentView.findViewById(R.id.apply_time_text);
        orderTypeText = (TextView) contentView.findViewById(R.id.order_type_text);
        amountText = (TextView) contentView.findViewById(R.id.amount_text);
        capitalizedAmountText = (TextView) contentView.findViewById(R.id.capitalized_amount_text);
        directionText = (TextView) contentView.findViewById(R.id.direction_text);
        bankcardText = (TextView) contentView.findViewById(R.id.bankcard_text);
        statusText = (TextView) contentView.findViewById(R.id.status_text);
        confirmTimeText = (TextView) contentView.findViewById(R.id.confirm_time_text);
    }

    @Override
    public final void onViewsReady() {
        super.onViewsReady();
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onRetryClick() {
        showProgress();
        // The $1 callback hides the progress once a JSON object response arrives, before its error
        // check.
        ServiceProvider.getHuoqibaoTradeDetail(orderId, new DemandTreasureTradeDetailHuoqibaoFragment$1(this));
    }

    // 解析活期宝交易详情
    static void parseTradeDetail(DemandTreasureTradeDetailHuoqibaoFragment fragment, JsonObject jObj) {
        // Each key is copied only when present, and absent keys leave the field at its default.
        // Keys land in differently named fields: amount in tradeDate, status in orderId,
        // capitalizedAmount in amount, bankcard in status, confirmTime in createTime and applyTime
        // in finishTime; updateViews reads them back from those fields.
        fragment.tradeDetail = new DemandTreasureData$HuoqibaoTradeDetail();
        if (jObj.containsKey("amount")) {
            fragment.tradeDetail.tradeDate = jObj.getString("amount");
        }
        if (jObj.containsKey("orderType")) {
            fragment.tradeDetail.tradeType = jObj.getString("orderType");
        }
        if (jObj.containsKey("status")) {
            fragment.tradeDetail.orderId = jObj.getString("status");
        }
        if (jObj.containsKey("capitalizedAmount")) {
            fragment.tradeDetail.amount = jObj.getString("capitalizedAmount");
        }
        if (jObj.containsKey("direction")) {
            fragment.tradeDetail.direction = (int)jObj.getNum(
                    "direction");
        }
        if (jObj.containsKey("confirmTime")) {
            fragment.tradeDetail.createTime = jObj.getNum(
                    "confirmTime");
        }
        if (jObj.containsKey("applyTime")) {
            fragment.tradeDetail.finishTime = jObj.getNum("applyTime");
        }
        if (jObj.containsKey("bankcard")) {
            fragment.tradeDetail.status = jObj.getString("bankcard");
        }
        if (jObj.containsKey("fundCode")) {
            fragment.tradeDetail.fundCode = jObj.getString("fundCode");
        }
        if (jObj.containsKey("fundName")) {
            fragment.tradeDetail.fundName = jObj.getString("fundName");
        }

        // Read without a containsKey check: isT0Order sets the cancel button's visibility, and
        // canStatus sets its colour and whether onClick allows a cancel.
        fragment.tradeDetail.income = jObj.getNum("isT0Order");
        fragment.tradeDetail.shares = jObj.getNum("canStatus");
    }

    // 用交易详情刷新界面
    static void updateViews(DemandTreasureTradeDetailHuoqibaoFragment fragment) {
        // Because of the field mapping, amountText shows the raw amount string kept in
        // tradeDetail.tradeDate.
        fragment.orderTypeText.setText(fragment.tradeDetail.tradeType);
        fragment.amountText.setText(fragment.tradeDetail.tradeDate);
        fragment.capitalizedAmountText.setText(fragment.tradeDetail.amount);
        fragment.bankcardText.setText(fragment.tradeDetail.status);
        fragment.statusText.setText(fragment.tradeDetail.orderId);
        // Status "订单已撤销" (order cancelled) labels the button "已撤单"; any other status, including
        // null, gives "撤单".
        if("订单已撤销".equals(fragment.tradeDetail.orderId)){
        	fragment.cancelButton.setText("已撤单");
        }else{
        	fragment.cancelButton.setText("撤单");
        }
        fragment.applyTimeText.setText(Methods.formatDate(fragment.tradeDetail.finishTime));
        fragment.confirmTimeText.setText(Methods.formatDate(fragment.tradeDetail.createTime));
        // Only 1 (充值, recharge) and -1 (提现, withdraw) set the direction text; other values leave
        // it unchanged.
        if(fragment.tradeDetail.direction == 1){
        	fragment.directionText.setText("充值");
        }
        if(fragment.tradeDetail.direction == -1){
        	fragment.directionText.setText("提现");
        }
        // isT0Order 0 shows the button and 1 hides it; any other value keeps the earlier
        // visibility.
        if(fragment.tradeDetail.income == 0){
        	fragment.cancelButton.setVisibility(View.VISIBLE);
        }
        if(fragment.tradeDetail.income == 1){
        	fragment.cancelButton.setVisibility(View.GONE);
        }
        // canStatus 0 greys the button and 1 paints it red; onClick also rejects the tap for 0.
        if(fragment.tradeDetail.shares == 0){
        	fragment.cancelButton.setBackgroundColor(fragment.getResources().getColor(R.color.button_disabled_bg));
        }
        if(fragment.tradeDetail.shares == 1){
        	fragment.cancelButton.setBackgroundColor(fragment.getResources().getColor(R.color.red));
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_order_button:
			// canStatus 0 stops with the toast "不可撤单" (cannot cancel); otherwise the order id goes
			// to WithdrawPresenter.confirmCancel with the fixed argument 3.
			if(tradeDetail.shares == 0){
				Methods.showShortToast("不可撤单");
				return;
			}
			new WithdrawPresenter().confirmCancel(getActivity(), orderId, 3);
			break;

		default:
			break;
		}
		
	}
}
