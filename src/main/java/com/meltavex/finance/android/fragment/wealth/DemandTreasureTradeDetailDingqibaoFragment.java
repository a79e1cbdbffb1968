/*
 * Shows one trade's detail page. initViews reads "orderId" from the arguments and binds seven
 * TextViews. onRetryClick requests the detail for that order, and on a successful JsonObject
 * response it updates those views on the UI thread.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.DemandTreasureData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 定期宝交易详情
 *
 */
public class DemandTreasureTradeDetailDingqibaoFragment extends BaseFragment implements View.OnClickListener {

	TextView tradeIdView;

	
	TextView statusView ;
	/**购买金额*/
	TextView amountView;
	/**起息时间*/
	TextView timeView;
	/**
	 * 预计收益*/
	TextView interestView;

	/** 还本时间 */
	TextView principalView;
	/**
	 * 赎回到
	 */
	TextView redeemView;
	/**投资交易数据*/
	DemandTreasureData.DingqibaoTradeDetail tradeDetail = new DemandTreasureData.DingqibaoTradeDetail();
	/**交易订单号*/
	private long orderId;

	@Override
	protected final int getLayoutId() {
		return R.layout.dt_ingqibao_trader_detail_layout;
	}

	@Override
	protected final void initViews() {
		if ( getArguments() != null ) {
			// Without arguments, orderId keeps its default of 0, and that value is sent in the
			// request.
			orderId = getArguments().getLong("orderId");
		}
		/* 交易编号 */
		tradeIdView = (TextView) findContentViewById(R.id.dingqibao_trade_id_view);
		/* 交易状态 */
		statusView = (TextView) findContentViewById(R.id.dingqibao_status_view);
		/* 购买金额 */
		amountView = (TextView) findContentViewById(R.id.dingqibao_trade_amount_view);
		/*起息日*/
		timeView = (TextView) findContentViewById(R.id.dt_trade_time);
		/* 预期收益 */
		interestView = (TextView) findContentViewById(R.id.dingqibao_paid_interest);
		/* 本金到账时间 */
		principalView = (TextView) findContentViewById(R.id.dingqibao_paid_principal);
		/*转回到*/
		redeemView = (TextView) findContentViewById(R.id.transferee);

	}

	@Override
	public final void onViewsReady() { 
		super.onViewsReady(); 
	}

	@Override
	public final void onRetryClick() {
		showProgress();
		ServiceProvider.getDingqibaoTradeDetail(orderId, new INetResponse() {
			
			@Override
			public final void onResponse(INetRequest req, JsonValue response) { 
				if( response != null && response instanceof JsonObject ) {
					final JsonObject data = (JsonObject) response;
					hideProgress();
					if( ServiceError.handleError(data, true)) {
						final Activity activity = getActivity();
						// A fragment that is no longer attached has no activity, so the response
						// is dropped without touching any view.
						if( activity == null ) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// On success, every one of the seven fields is set to empty text.
								tradeIdView.setText(null);
								statusView.setText(null);
								amountView.setText(null);
								timeView.setText(null);
								interestView.setText(null);
								principalView.setText(null);
								redeemView.setText(null);
							}
						});
					}
				}
			}
		});
	}
 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
