/*
 * Shows one trade order fetched by id and lets the user cancel it or resubmit a failed
 * subscription. start, startWithOrder and startByOrderId pack orderId and combine_type into the
 * arguments, which beforeInflate reads. onRetryClick picks one of five ServiceProvider requests by
 * combineType, copies the JSON into shared fields, then calls one of four show methods on the UI
 * thread, and these append rows through addRow. onClick reads the same fields to choose between
 * relaunching TradeFragment and requestCancelOrder. A successful cancel broadcasts and calls
 * refresh, which clears every container and fetches again.
 */
package com.meltavex.finance.android.fragment.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.fragment.wealth.model.CombineOrderDetail;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DialogUtils;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Listens only for clicks on actionButton. Every other row is display-only, built by addRow after
 * a response arrives.
 */
public class TradeDetailFragment extends BaseFragment implements View.OnClickListener{
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_trade_detail;
	}

	/**
	 * The single action button, used both to cancel and to resubmit. Its text is set by statusText
	 * and by the failed-subscription branches, and its visibility by the show methods.
	 */
	private TextView actionButton;

	private TopActionBar titleBar;

	private LinearLayout headerContainer;

	private LinearLayout detailContainer;

	private LinearLayout fundHeaderContainer;

	private LinearLayout fundFooterContainer;

	/**
	 * Order id from the arguments. It is sent with every detail request and with single-fund
	 * cancels, but combination cancels use combineOrderDetail.orderId instead.
	 */
	private long requestOrderId;

	/**
	 * Chooses the request and the renderer. 0 uses getFundTradeDetail and showOrderInfo, 1
	 * getPortfolioTradeDetail and showCombineOrderInfo, 2 and 4 the wallet and withdraw details
	 * with showFundOrderInfo, and 3 getTradeDetailPrivilege with showProductOrderInfo.
	 */
	private int combineType;

	/**
	 * Filled by whichever response matches combineType. Fields that branch does not read keep 0 or
	 * null, or the value from an earlier response on this fragment. For combineType 2, for
	 * example, productName is never set.
	 */
	long status, orderId, direction, productId, completeTime, endTime;
	/**
	 * Starts at 2, which is neither 0 nor 1. Until a response overwrites it, the show methods
	 * leave the button colour alone and onClick takes the non-zero path. The combineType 3
	 * response never reads it.
	 */
	long canStatus = 2;
	String productName, statusDes, rate, applyFee, tradeWay, tradeAmount, expectedCompleteTime, fundCode, fundValue, tradeVolume;
	/**
	 * Assigned only by the combineType 1 response. showCombineOrderInfo and the combineType 1
	 * branch of onClick both dereference it.
	 */
	CombineOrderDetail combineOrderDetail;
	/**
	 * Replaced with a new instance each time a password is entered in requestCancelOrder.
	 */
	WithdrawModel withdrawModel;
	String expectedIncome, amount;
	/**
	 * Uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
	 */
	private void setActionButtonVisible(boolean visible) {
		if(visible){
			actionButton.setVisibility(View.VISIBLE);
		}else{
			actionButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Read only by the combineType 0 response. In showOrderInfo it picks between the
	 * ob_short_title labels and the combine_inf and company_inf labels.
	 */
	boolean isAutoInvest;
	@Override
	public final void beforeInflate() {
		// With no arguments, both fields stay at 0, so onRetryClick goes down the
		// getFundTradeDetail branch with order id 0. Bundle.getLong and getInt likewise return 0
		// for a missing key.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			requestOrderId = bundle.getLong("orderId");
			combineType = bundle.getInt("combine_type");
		}
	}

	/**
	 * Uses an empty description and the default trade_detail_fine layout, with -1 as the sentinel.
	 */
	private void addRow(int type, String key, String value){
		addRow(type,key,value,"",-1);
	}
	
	/**
	 * Passes 2 whatever type is given, so these rows always land in the detail container with the
	 * shortened key column.
	 */
	private void addRow(int type, String key, String value, String desc){
		addRow(2, key,value,desc,-1);
	}

	// type 1 rows go to the header container, 0 and 2 to the detail container; type 2 also shortens the key column
	private void addRow(int type, String key, String value, String desc, int layoutId){
		View view = null;
		// Any layout passed in must contain tv_field, tv_value and tv_desc, because the lookups
		// below are cast and used without null checks.
		if (layoutId != -1){
			// Inflated with no parent, so the XML root's layout params are not applied. The params
			// built below are supplied to addView instead.
			view = LayoutInflater.from(getActivity()).inflate(layoutId,null,false);
		}else{
			view = LayoutInflater.from(getActivity()).inflate(R.layout.trade_detail_fine,null,false);
		}
		// With at most four ems and a middle ellipsis, a long fund name is cut in its middle
		// rather than pushing the value column off screen.
		if (type == 2) {
			((TextView) view.findViewById(R.id.tv_field)).setMaxEms(4);
			((TextView) view.findViewById(R.id.tv_field)).setEllipsize(TextUtils.TruncateAt.MIDDLE);
		}

		((TextView)view.findViewById(R.id.tv_field)).setText(key);
		((TextView)view.findViewById(R.id.tv_value)).setText(value);
		((TextView)view.findViewById(R.id.tv_desc)).setText(desc);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A type outside 0 to 2 still inflates and fills the view but adds it nowhere.
		switch (type) {
		case 0:
		case 2:
			detailContainer.addView(view, params);
			break;
		case 1:
			headerContainer.addView(view, params);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initViews() {
		new WithdrawPresenter();
		// Also reached from refresh, which re-binds the same views and re-hides the button before
		// the next fetch.
		titleBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
		headerContainer = (LinearLayout) contentView.findViewById(R.id.trade_detail_header_layout);
		detailContainer = (LinearLayout) contentView.findViewById(R.id.trade_detail_detail_layout);
		fundHeaderContainer = (LinearLayout) contentView.findViewById(R.id.trade_detail_fund_header_layout);
		fundFooterContainer = (LinearLayout) contentView.findViewById(R.id.trade_detail_fund_footer_layout);
		actionButton = (TextView) contentView.findViewById(R.id.action_btn);
		actionButton.setOnClickListener(this);
		// Kept hidden until a show method decides on it from the response, so no button appears
		// while the data is loading.
		actionButton.setVisibility(View.GONE);
	}

	@Override
	public final void onRetryClick() {
		// Each branch hides the progress as the first step of its callback, before any parsing. A
		// combineType outside 0 to 4 sends no request, and the progress stays shown.
		showProgress();
		if (combineType == 0) {
			ServiceProvider.getFundTradeDetail(requestOrderId, new INetResponse() {
				@Override
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					hideProgress();
					// The fields are filled only when the body is non-null and
					// ServiceError.handleError returns true. Otherwise nothing is rendered.
					if (jsonValue != null) {
						JsonObject data = (JsonObject) jsonValue;

						if(ServiceError.handleError(data, true)){
							productName = data.getString("productName");
							direction = data.getNum("direction");
							status = data.getNum("status");
							statusDes = data.getString("statusDes");
							expectedCompleteTime = data.getString("completeTime");
							rate = data.getString("rate");
							applyFee = data.getString("applyFee");
							productId = data.getNum("productId");
							fundCode = data.getString("fundCode");
							// Direction 1 reads the buy amount, buy volume and tradeWay. Any other
							// direction reads the arrive amount and sell volume and leaves
							// tradeWay untouched.
							if(direction == 1) {
								tradeAmount = data.getString("buyAmount");
								tradeVolume = data.getString("buyVolumn");
								tradeWay = data.getString("tradeWay");
							} else {
								tradeAmount = data.getString("arriveAmount");
								tradeVolume = data.getString("sellVolumn");

							}
							fundValue = data.getString("fundValue");
							orderId = data.getNum("orderId");
							// Stored in the field that onClick checks, for example 0 to block
							// cancelling with a toast.
							canStatus = data.getNum("canStatus");
							isAutoInvest = data.getBool("isAutoInvest");
							// getActivity returns null once the fragment is detached, and in that
							// case the result is dropped without rendering. Rendering is posted
							// with runOnUiThread because it touches views.
							Activity act = getActivity();
							if (act == null) return;
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showOrderInfo();
								}
							});
						}
					}
				}
			});
		} else if (combineType == 1) {
			ServiceProvider.getPortfolioTradeDetail(requestOrderId, new INetResponse() {
				@Override
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					hideProgress();
					if (jsonValue != null) {
						JsonObject data = (JsonObject) jsonValue;
						if(ServiceError.handleError(data, true)){
							// Copied into the fragment field for onClick, while
							// showCombineOrderInfo reads combineOrderDetail.canStatus for the
							// button state.
							canStatus = data.getNum("canStatus");
							combineOrderDetail = new CombineOrderDetail(data);
							Activity act = getActivity();
							if (act == null) return;
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showCombineOrderInfo();

								}
							});
						}
					}
				}
			});
		} else if (combineType == 2 ) {
			// Parses the same keys as the combineType 4 branch below; only the endpoint differs.
			ServiceProvider.getWalletDetail(requestOrderId, new INetResponse() {
				@Override
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					hideProgress();
					if (jsonValue != null) {
						JsonObject data = (JsonObject) jsonValue;
						if (ServiceError.handleError(data, true)) {
							direction = data.getNum("direction");
							status = data.getNum("status");
							statusDes = data.getString("statusDes");
							endTime= data.getNum("endTime");
							// The amount arrives as a double and is formatted here, whereas the
							// combineType 3 branch stores the raw string.
							amount = Methods.formatMoney(data.getDouble("amount"));
							orderId = data.getNum("orderId");
							canStatus = data.getNum("canStatus");
							Activity act = getActivity();
							if (act == null) return;
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showFundOrderInfo();
								}
							});
						}
					}
				}
			});
		} else if (combineType == 3) {
			// Reads completeTime as a number for formatDateMinute, where combineType 0 stores it
			// as a string in expectedCompleteTime. canStatus is not read here.
			ServiceProvider.getTradeDetailPrivilege(requestOrderId, new INetResponse() {
				@Override
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					hideProgress();
					if ( jsonValue != null) {
						JsonObject data = (JsonObject) jsonValue;
						if (ServiceError.handleError(data, true)) {
							productName = data.getString("productName");
							direction = data.getNum("direction");
							status = data.getNum("status");
							statusDes = data.getString("statusDes");
							completeTime = data.getNum("completeTime");
							amount = data.getString("amount");
							rate = data.getString("rate");
							applyFee = data.getString("applyFee");
							// tradeWay is read only for direction 1 and expectedIncome only for
							// other directions, matching the rows each direction shows.
							if(direction == 1 ){
								tradeWay = data.getString("tradeWay");
							}else {
								expectedIncome = data.getString("expectedIncome");
							}
							applyFee = data.getString("applyFee");
							orderId = data.getNum("orderId");
							Activity act = getActivity();
							if (act == null) return;
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showProductOrderInfo();
								}
							});
						}
					}
				}
			});
		} else if(combineType == 4) {
			ServiceProvider.getWithdrawDetail(requestOrderId, new INetResponse() {
				@Override
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					hideProgress();
					if (jsonValue != null) {
						JsonObject data = (JsonObject) jsonValue;
						if (ServiceError.handleError(data, true)) {
							direction = data.getNum("direction");
							status = data.getNum("status");
							statusDes = data.getString("statusDes");
							endTime= data.getNum("endTime");
							amount = Methods.formatMoney(data.getDouble("amount"));
							orderId = data.getNum("orderId");
							canStatus = data.getNum("canStatus");
							Activity act = getActivity();
							if (act == null) return;
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showFundOrderInfo();
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * These argument keys must match the ones read in beforeInflate.
	 */
	public static void start(Context context, long orderId, int combineType) {
		Bundle args = new Bundle();
		args.putLong("orderId", orderId);
		args.putInt("combine_type", combineType);
		TerminalActivity.startFragment(context, TradeDetailFragment.class, args);
	}

	/**
	 * Same arguments as start, but opened through startFragmentForResult with the given request
	 * code.
	 */
	public static void startWithOrder (Context context, long orderId, int combineType, int request) {
		Bundle args = new Bundle();
		args.putLong("orderId", orderId);
		args.putInt("combine_type", combineType);
		TerminalActivity.startFragmentForResult(context, TradeDetailFragment.class, args, request);
	}

	public static void startByOrderId(Context context, String assetNo, int combineType) {
		// A null or empty assetNo becomes order id 0, and "12345" becomes 12345. Text that is not
		// a number makes Long.parseLong throw NumberFormatException.
		start(context, !TextUtils.isEmpty(assetNo)?Long.parseLong(assetNo):0, combineType);
	}
	@Override
	public void onClick(View v) {
		// Only action_btn is handled. For combineType 2, 3 and 4 with canStatus not 0, a click
		// does nothing.
		switch (v.getId()) {
			case R.id.action_btn:
				if(canStatus == 0) {
					LogUtils.debug("------>" +canStatus);
					Methods.showShortToast("不可撤单");
				} else {
					if (combineType == 0) {
						// A status of 10 whose description holds the failed-subscription text
						// reopens TradeFragment with this fund's code, name and product id.
						// Anything else cancels requestOrderId through a type 1 withdraw model.
						if (status == 10 && statusDes.contains("申购失败")) {
							TradeFragment.launch(activity,1,0,fundCode,productName,productId);
						} else {
							requestCancelOrder(requestOrderId, 1);
						}
					} else if (combineType == 1) {
						// Combination buy orders in status 200 or 10 whose description holds the
						// failed-subscription text reopen the buy screen with an empty fund code.
						// Every other combination order is cancelled by its own orderId, not
						// requestOrderId.
						if(((combineOrderDetail.status == 200 || combineOrderDetail.status == 10) && combineOrderDetail.direction == 1) && combineOrderDetail.statusDes.contains("申购失败")) {
							TradeFragment.launch( activity,1,  1,  "", combineOrderDetail.productName,  combineOrderDetail.portfolioId);
						} else {
							requestCancelOrder(combineOrderDetail.orderId, 2);
						}
					}
				}
				break;
			default:
				break;
		}
	}
	//展示单独订单
	final void showOrderInfo(){
		// Renders the combineType 0 fields. Rows are only appended, so calling this twice without
		// refresh duplicates them.
		titleBar.setTitle(productName);
		// Directions other than 1 and -1 add no rows, but the button logic below still runs.
		if(direction == 1 ) {
			if (isAutoInvest) {
				addRow(1,getString(R.string.wealth_business_type), getString(R.string.ob_short_title));
			} else {
				addRow(1,getString(R.string.wealth_business_type), getString(R.string.combine_inf));
			}
			addRow(1,getString(R.string.tv_section_trade_count),""+tradeVolume);
			addRow(1,getString(R.string.tv_section_trade_sum),tradeAmount);
			addRow(1,getString(R.string.tv_fund_income),fundValue);
			addRow(1,getString(R.string.tv_section_trade_rate),rate);
			// Status 20 or 201 uses the tv_section_trade_apply_fee_est label, and any other status
			// the tv_section_trade_apply_fee_now label.
			if(status == 20 || status == 201) {
				addRow(1,getString(R.string.tv_section_trade_apply_fee_est),applyFee);
			}else {
				addRow(1,getString(R.string.tv_section_trade_apply_fee_now),applyFee);
			}	
			addRow(1,getString(R.string.order_card),tradeWay);
			addRow(0,getString(R.string.tv_status_order),statusDes,"", R.layout.trade_detail_green);
			// 100 or 201 shows the completion time under the completed label, 200, 10 or 202 shows
			// a dash placeholder, and any other status shows it under the expected-time label.
			if (status == 100 || status == 201) {
				addRow(1,"完成时间", ""+expectedCompleteTime);
			}else if (status == 200 || status == 10 || status == 202){
				addRow(1,"完成时间", "— —");
			}else {
				addRow(1,"预计完成时间", ""+expectedCompleteTime);
			}
			addRow(0, getString(R.string.tv_order_number), ""+orderId);
		} else if(direction == -1) {
			if (isAutoInvest) {
				addRow(1,getString(R.string.wealth_business_type), getString(R.string.ob_short_title_out));
			} else {
				addRow(1,getString(R.string.wealth_business_type), getString(R.string.company_inf));
			}			addRow(1,getString(R.string.volunm_desc) ,""+tradeVolume);
			addRow(1,getString(R.string.tv_fund_income),fundValue);
			// The traded amount is shown only at status 100. Before that, a fixed to-be-confirmed
			// text stands in.
			if(status == 100) {
				addRow(1,getString(R.string.tv_section_trade_actual), tradeAmount);
			} else {
				addRow(1,getString(R.string.tv_section_trade_actual),"成交后确认");
			}
			addRow(1,getString(R.string.tv_section_trade_rate_exp),rate);
			addRow(1,getString(R.string.tv_section_trade_apply_fee_est),applyFee);
			addRow(0, getString(R.string.tv_status_order), statusDes, "", R.layout.trade_detail_green);
			if (status == 100 || status == 201) {
				addRow(1,"完成时间", ""+expectedCompleteTime);
			}else if (status == 200 || status == 10 || status == 202){
				addRow(1,"完成时间", "— —");
			}else {
				addRow(1,"预计完成时间", ""+expectedCompleteTime);
			}
			addRow(0, getString(R.string.tv_order_number), ""+orderId);
		}
		// Later checks override earlier ones. Given status 10 with the failed text and canStatus
		// 0, the button is first shown with the resubmit text and then hidden by the canStatus 0
		// check.
		actionButton.setVisibility(View.VISIBLE);
		if(status == 10 && statusDes.contains("申购失败")) {
			setActionButtonVisible(true);
			actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
			actionButton.setText( "重新申购");	
		}
		if( canStatus == 0) {
			setActionButtonVisible(false);
		}
		if( canStatus == 1) {
			setActionButtonVisible(true);
			actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
		}
	}
	//展示理财订单
	final void showProductOrderInfo(){
		// Renders the combineType 3 fields. statusText also sets the button text as a side effect.
		titleBar.setTitle(getString(R.string.ob_title));
		if(direction==1) {
			addRow(1,getString(R.string.wealth_business_type),getString(R.string.combine_inf));
			addRow(1,getString(R.string.tv_section_trade_sum) ,amount);
			addRow(1,getString(R.string.ob_pro_rate) , rate);
			addRow(1,getString(R.string.ob_pro_apply_commission) ,applyFee);
			addRow(1,getString(R.string.order_card) ,tradeWay);
			addRow(0,getString(R.string.tv_status_order),statusText((int)status));
			// completeTime is the numeric value read by the combineType 3 response and is
			// formatted to minutes here.
			addRow(0,getString(R.string.theory_complete) ,Methods.formatDateMinute(completeTime));
			addRow(0,getString(R.string.order_number),String.valueOf(orderId));
		}else if(direction == -1){
			addRow(1,getString(R.string.wealth_business_type) ,getString(R.string.company_inf));
			addRow(1,getString(R.string.pro_complete_amt) ,amount);
			addRow(1,getString(R.string.ob_pro_rate) , rate);
			addRow(1,getString(R.string.ob_pro_apply_commission) ,applyFee);
			addRow(1,getString(R.string.income_expect) ,expectedIncome);
			addRow(0,getString(R.string.tv_status_order),statusText((int)status));
			addRow(0, getString(R.string.theory_complete) ,Methods.formatDateMinute(completeTime));
			addRow(0, getString(R.string.order_number) ,String.valueOf(orderId));
		}
		if(combineType == 1){
			actionButton.setVisibility(View.VISIBLE);
			if( canStatus == 0) {
				actionButton.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			}
			if( canStatus == 1) {
				actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
			}
		}
	}
	//展示组合订单
	final void showCombineOrderInfo(){
		// The header and footer go into their own fund containers, which refresh also clears so
		// they are not repeated.
		titleBar.setTitle(combineOrderDetail.productName);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.tow_row_fund_header,null,false);	
		((TextView)headerView.findViewById(R.id.tv_fund_header)).setText( R.string.combine_component_info);
		ViewGroup.LayoutParams headerParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fundHeaderContainer.addView(headerView,headerParam );
		
		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.tow_row_fund_foot,null, false);
		((TextView)footView.findViewById(R.id.tv_fund_foot)).setText(R.string.fund_over_time);
		ViewGroup.LayoutParams footParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fundFooterContainer.addView(footView,footParam );

		// order types 6 and 7 are rebalancing orders
		if(combineOrderDetail.orderType == 6 || combineOrderDetail.orderType == 7){
			addRow(1,"操作","调仓");
			addRow(1,"调仓日期",combineOrderDetail.orderTime);
			addRow(1,"调仓前资产",combineOrderDetail.transBfValue);
			addRow(1,"调仓费用",combineOrderDetail.applyFee);
			addRow(1,"当前状态",combineOrderDetail.statusDes,"",R.layout.trade_detail_green);
			if (combineOrderDetail.status == 100 || combineOrderDetail.status == 201) {
				addRow(1,"完成时间",combineOrderDetail.completeTime);
				addRow(1,"调仓后资产",combineOrderDetail.transAfValue);
			}else {
				addRow(1,"预计完成时间",combineOrderDetail.completeTime);
				addRow(1,"调仓后资产","成交后确认");
			}
			addRow(1, getString(R.string.combine_order_number),""+combineOrderDetail.orderId);

			// The first sub-order list sits under this header row, and the second list under the
			// one added after the divider.
			addRow(0,"赎回基金名称","完成时间","资产配置",R.layout.trade_detail_blue);
			// An empty subOrders list leaves only the header row, with no divider and no second
			// header.
			if (combineOrderDetail.subOrders.size() > 0 ) {
				for (int i = 0; i < combineOrderDetail.subOrders.get(0).size(); i++) {
					// Each row's middle column follows the order status: 100 uses the green layout
					// with combine_comp, 201 a cancelled label, 200, 10 or 202 a dash, and
					// anything else "预计" plus completeTime. A detailProportion of 30 shows as
					// "30%".
					if (combineOrderDetail.status == 100) {
						addRow(2, combineOrderDetail.subOrders.get(0).get(i).detailFundName, getString(R.string.combine_comp),
								combineOrderDetail.subOrders.get(0).get(i).detailProportion + "%",R.layout.trade_detail_green);
					} else if (combineOrderDetail.status == 201) {
						addRow(2, combineOrderDetail.subOrders.get(0).get(i).detailFundName, "已撤销",
								combineOrderDetail.subOrders.get(0).get(i).detailProportion + "%");
					} else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
						addRow(2, combineOrderDetail.subOrders.get(0).get(i).detailFundName, "— —",
								combineOrderDetail.subOrders.get(0).get(i).detailProportion + "%");
					} else {
						addRow(2, combineOrderDetail.subOrders.get(0).get(i).detailFundName, "预计" +combineOrderDetail.completeTime,
								combineOrderDetail.subOrders.get(0).get(i).detailProportion + "%");
					}
				}
				// A one-pixel full-width line that separates the two sub-order lists.
				View divider = new View(activity);
				ViewGroup.LayoutParams dividerParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				divider.setBackgroundColor(getResources().getColor(R.color.divider_line));
				detailContainer.addView(divider, dividerParam);
				addRow(0,"申购基金名称","完成时间","资产配置",R.layout.trade_detail_blue);
				// With only one list, a single placeholder row in the blue layout takes the place
				// of the second list.
				if (combineOrderDetail.subOrders.size() > 1) {
					for (int i = 0; i < combineOrderDetail.subOrders.get(1).size(); i++) {
						if (combineOrderDetail.status == 100) {
							addRow(2, combineOrderDetail.subOrders.get(1).get(i).detailFundName, getString(R.string.combine_comp),
									combineOrderDetail.subOrders.get(1).get(i).detailProportion + "%",R.layout.trade_detail_green);
						} else if (combineOrderDetail.status == 201) {
							addRow(2, combineOrderDetail.subOrders.get(1).get(i).detailFundName, "已撤销",
									combineOrderDetail.subOrders.get(1).get(i).detailProportion + "%");
						} else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
							addRow(2, combineOrderDetail.subOrders.get(1).get(i).detailFundName, "— —",
									combineOrderDetail.subOrders.get(1).get(i).detailProportion + "%");
						} else {
							addRow(2, combineOrderDetail.subOrders.get(1).get(i).detailFundName, "预计" +combineOrderDetail.completeTime,
									combineOrderDetail.subOrders.get(1).get(i).detailProportion + "%");
						}
					}
				} else {
					addRow(0,"待赎回基金资产到账后，开始基金申购","","",R.layout.trade_detail_blue);
				}
			}
		}else {
			// For ordinary buys and sells, every sub-order list is flattened in order under one
			// header. A direction other than 1 or -1 adds no rows.
			if(combineOrderDetail.direction == 1) {
				addRow(1,getString(R.string.combine_business_type),getString(R.string.combine_in_inf));
				addRow(1,getString(R.string.buy_combine_money_amt),combineOrderDetail.amount);
				addRow(1,getString(R.string.fee),combineOrderDetail.applyFee);
				addRow(1,getString(R.string.combine_buy_date),""+combineOrderDetail.orderTime);
				addRow(1,getString(R.string.fund_achieved),combineOrderDetail.tradeWay);
				addRow(1,"当前状态",combineOrderDetail.statusDes,"",R.layout.trade_detail_green);
				if (combineOrderDetail.status == 100 || combineOrderDetail.status == 201) {
					addRow(1,"完成时间",""+combineOrderDetail.completeTime);
				}else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
					addRow(1,"完成时间","— —");
				}else {
					addRow(1,"预计完成时间",""+combineOrderDetail.completeTime);
				}
				addRow(1, getString(R.string.combine_order_number),""+combineOrderDetail.orderId);
				
				addRow(0,"基金名称","完成时间","资产配置",R.layout.trade_detail_blue);
				
				for (int i = 0 ;i < combineOrderDetail.subOrders.size(); i++) {
					for (int j = 0; j < combineOrderDetail.subOrders.get(i).size(); j++) {
						if (combineOrderDetail.status == 100) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, getString(R.string.combine_comp),
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%",R.layout.trade_detail_green);
						} else if (combineOrderDetail.status == 201) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "已撤销",
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						} else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "— —",
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						} else {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "预计" + combineOrderDetail.completeTime,
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						}
					}
				}
			}else if(combineOrderDetail.direction == -1) {
				addRow(1,getString(R.string.combine_business_type),getString(R.string.combine_out_inf));
				addRow(1,getString(R.string.sale_combine_money_amt),combineOrderDetail.amount);
				addRow(1,getString(R.string.fee),combineOrderDetail.applyFee);
				addRow(1, getString(R.string.combine_sale_date), "" + combineOrderDetail.orderTime);
				addRow(1,getString(R.string.fund_expected),combineOrderDetail.tradeWay);
				addRow(1,"当前状态",combineOrderDetail.statusDes,"",R.layout.trade_detail_green);
				if (combineOrderDetail.status == 100 || combineOrderDetail.status == 201) {
					addRow(1,"完成时间", "" + combineOrderDetail.completeTime);
				}else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
					addRow(1,"完成时间", "— —");
				}else {
					addRow(1,"预计完成时间", "" + combineOrderDetail.completeTime);
				}
				addRow(1, getString(R.string.combine_order_number), "" + combineOrderDetail.orderId);
				
				addRow(0,"基金名称","完成时间","资产配置",R.layout.trade_detail_blue);
				
				for (int i = 0 ;i < combineOrderDetail.subOrders.size(); i++) {
					for (int j = 0; j < combineOrderDetail.subOrders.get(i).size(); j++) {
						if (combineOrderDetail.status == 100) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, getString(R.string.combine_comp),
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%",R.layout.trade_detail_green);
						} else if (combineOrderDetail.status == 201) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "已撤销",
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						} else if (combineOrderDetail.status == 200 || combineOrderDetail.status == 10 || combineOrderDetail.status == 202) {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "— —",
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						} else {
							addRow(2, combineOrderDetail.subOrders.get(i).get(j).detailFundName, "预计" + combineOrderDetail.completeTime,
									combineOrderDetail.subOrders.get(i).get(j).detailProportion + "%");
						}
					}
				}
			}
		}
		// Unlike showOrderInfo, the resubmit check runs last. With canStatus 0, status 200,
		// direction 1 and the failed text, the button is first hidden and then shown again with
		// the resubmit text.
		if (combineType == 1) {
			if(combineOrderDetail.canStatus == 0 ) {
				setActionButtonVisible(false);
			}
			if( combineOrderDetail.canStatus == 1 ) {
				setActionButtonVisible(true);
				actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
			}
			if(( combineOrderDetail.status == 200 || combineOrderDetail.status == 10) && combineOrderDetail.direction == 1 && combineOrderDetail.statusDes.contains("申购失败") ){
				setActionButtonVisible(true);
				actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
				actionButton.setText("重新申购");
			}			
		}
	}
	//展示可转/可赎订单 		
	final void showFundOrderInfo() {
		// Shared by combineType 2 and 4. The button is always made visible, gray for canStatus 0
		// and green for 1, but onClick only reacts to it with the canStatus 0 toast.
		titleBar.setTitle(getString(R.string.ob_title));
		if (direction == 1) {
			addRow(1, getString(R.string.wealth_business_type), getString(R.string.convertible_out));
		} else {
			addRow(1, getString(R.string.wealth_business_type), getString(R.string.tv_redemptible));
		}
		addRow(1, getString(R.string.tv_amount_order), amount);
		addRow(0, getString(R.string.tv_status_order), statusText((int)status));
		addRow(0, getString(R.string.theory_complete), Methods.formatDateMinute(endTime));
		addRow(0, getString(R.string.order_number), String.valueOf(orderId));
		actionButton.setVisibility(View.VISIBLE);
		if( canStatus == 0) {
			actionButton.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		}
		if( canStatus == 1) {
			actionButton.setBackgroundColor(getResources().getColor(R.color.bg_green));
		}
	}


	/**
	 * Side effect: it resets the button text to the cancel label on every call and switches it to
	 * the cancelled label for 201. Unlisted states return an empty string.
	 */
	private String statusText(int state)
	{
		String statusText = "";
		actionButton.setText("撤单");
		// The long status is narrowed with an int cast by callers before it reaches here.
		switch (state)
		{
			case 1:
				statusText = "初始订单";
				break;
			case 10:
				statusText = "用户确认";
				break;
			case 20:
				statusText = "下单成功";
				break;
			case 30:
				statusText = "处理订单中";
				break;
			case 100:
				statusText = "订单处理成功";
				break;
			case 199:
				statusText = "订单处理部分成功";
				break;
			case 200:
				statusText = "订单处理失败";
				break;
			case 201:
				statusText = "订单已撤销";
				actionButton.setText("已撤单");
				break;
		}
		return statusText;
	}

	/**
	 * The show methods only append, so all four containers are emptied before initViews re-binds
	 * the views and hides the button and onRetryClick fetches again. The data fields are not
	 * reset.
	 */
	public final void refresh() {
		fundHeaderContainer.removeAllViews();
		fundFooterContainer.removeAllViews();
		headerContainer.removeAllViews();
		detailContainer.removeAllViews();
		initViews();
		onRetryClick();
	}

	/**
	 * The combineType parameter shadows the field and is the withdraw-model type: 1 for
	 * single-fund orders and 2 for combination orders, as passed by onClick.
	 */
	private void requestCancelOrder(final long orderId, final int combineType) {
		DialogUtils.showPasswordInputDialog(activity, new DialogUtils.PasswordInputDialogCallback() {
			@Override
			public void onPasswordInput(final String password) {
				// A new model is built only after a password has been entered. Dismissing the
				// dialog through onCancel sends no request.
				withdrawModel = new WithdrawModel(combineType);
				withdrawModel.cancelOrder(orderId,password, new WithdrawModel$TradeCallback() {

					@Override
					public void onSuccess() {
						Activity act = getActivity();
						if (act == null) return;
						// The screen is refreshed only after a successful cancel. fail and
						// onCancel leave the current rows as they are.
						act.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The broadcast runs before the local refresh, so other screens
								// that listen for this action reload as well.
								activity.sendBroadcast(new Intent("refresh_finance_tab"));
								TradeDetailFragment.this.refresh();
							}
						});
					}

					@Override
					public void fail() {

					}
				});
			}

			@Override
			public void onCancel() {

			}
		});
	}
}
