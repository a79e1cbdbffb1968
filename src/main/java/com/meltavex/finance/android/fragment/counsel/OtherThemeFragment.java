/*
 * Lists the funds of one guide tab as a ranked, paged list. beforeInflate reads tabId, title and
 * showTopBar from the arguments, and initViews wires the XListView to the adapter. fetchFundList
 * then asks ServiceProvider.getGuideTab for a page starting at the lastOrder cursor. Each response
 * parses rows into fundItems and stores hasMore and the next lastOrder. refreshList then pushes
 * fundItems to the adapter and turns load-more on or off. Pull-to-refresh resets the cursor to 0
 * so the next response replaces the list, while load-more, retry and a returning activity result
 * reuse the stored cursor.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 专题界面
 * 
 * 
 */
public class OtherThemeFragment extends BaseFragment implements IXListViewListener{
	XListView listView;
	/**
	 * Every parsed page is appended here, and a response to a request from cursor 0 clears it
	 * first; refreshList hands this whole list to the adapter.
	 */
	List<FundItem> fundItems = new LinkedList<FundItem>();
	private String title;
	/**
	 * List the adapter is constructed with; the rows actually shown come from fundItems, passed in
	 * through resetItems.
	 */
	private List<FundItem> fundList = new ArrayList<FundItem>();
	/**
	 * Last hasMore value from the server; refreshList uses it to enable or disable pull-to-load.
	 */
	boolean hasMore;
	/**
	 * Paging cursor sent with each request; 0 means the first page, and every successful response
	 * overwrites it with the server's lastOrder.
	 */
	int lastOrder;
	/**
	 * Tab requested from getGuideTab; convert also checks it to choose the type title.
	 */
	int tabId;
	private boolean showTopBar = true;
	public static void open(Context context, int tabId, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("tabId", tabId);
		bundle.putBoolean("showTopBar", true);
		TerminalActivity.startFragment(context, OtherThemeFragment.class, bundle);
	}
	
	public void onScrollStateChanged(int scrollState) {
		
	}
	
	@Override
	public void onRefresh() {
		// Resetting the cursor makes fetchFundList capture 0, so the response clears fundItems
		// before adding rows.
		lastOrder = 0;
		// While the pull header is already spinning, no separate progress view is shown.
		if (!listView.isRefreshing()) {
			showProgress();
		}
		fetchFundList();
	}
	
	@Override
	public void onLoadMore() {
		// Uses the lastOrder stored by the previous response, so the new page is appended to the
		// earlier ones.
		fetchFundList();
	}
	
	/**
	 * Created with the fragment, before beforeInflate sets tabId; convert reads tabId at bind
	 * time, so it still sees the argument value.
	 */
	CommonAdapter adapter = new CommonAdapter<FundItem>(FinanceApplication.getCurrentApplication(),fundList, R.layout.fragment_other_theme_item) {
		
		@Override
		public void convert(CommonAdapter$ViewHolder helper,final FundItem item, int position) {
			// Only tab 38 replaces the type title with counsel_income; other tabs keep the
			// layout's own text.
			if(tabId == 38){
				helper.setText2(R.id.financial_type_title, getString(R.string.counsel_income));
			}
			helper.setTextOnly(R.id.financial_style, item.investStyle);
			// Rank is one-based, so position 0 shows NO.1; the first three ranks get their own
			// colors and all later ranks share gray.
			helper.setText2(R.id.financial_no, "NO."+(position+1));
			if(position == 0){
				helper.setTextColor2(R.id.financial_no, FinanceApplication.getCurrentApplication().getResources().getColor(R.color.color_e40000));
			}else if(position == 1){
				helper.setTextColor2(R.id.financial_no, FinanceApplication.getCurrentApplication().getResources().getColor(R.color.color_ea8010));
			}else if(position == 2){
				helper.setTextColor2(R.id.financial_no, FinanceApplication.getCurrentApplication().getResources().getColor(R.color.color_28b2d9));
			}else{
				helper.setTextColor2(R.id.financial_no, FinanceApplication.getCurrentApplication().getResources().getColor(R.color.color_999999));
			}
			helper.setText2(R.id.fund_name, item.fundName);
			// The return-rate cell shows iconUrl and the interview cell shows shareClass, as
			// filled in fetchFundList.
			helper.setCountText2(R.id.financial_product_backrate, String.valueOf(item.iconUrl));
			helper.setColorText(R.id.financial_product_interview, String.valueOf(item.shareClass));
			helper.setColorText(R.id.financial_last_interview, item.subscribeText);
			// For currency funds the unit labels change and the interview cell is overwritten with
			// bannerUrl.
			if(item.isCurrency){
				helper.setText2(R.id.total_unit_name, AppInfo.getApplication().getString(R.string.counsel_profit));
				helper.setText2(R.id.last_unit_name, AppInfo.getApplication().getString(R.string.counsel_income_unit));
				helper.setColorText(R.id.financial_product_interview, String.valueOf(item.bannerUrl));
			}else{
				helper.setText2(R.id.total_unit_name, AppInfo.getApplication().getString(R.string.counsel_backrate));
				helper.setText2(R.id.last_unit_name, AppInfo.getApplication().getString(R.string.counsel_last_interview));
			}
			// isVisible comes from isBuyable: buyable rows get a blue buy button, others a gray
			// off-sale button whose click only shows a toast.
			if(item.isVisible){
				((Button)helper.findView(R.id.see_detail)).setText(getResources().getString(R.string.main_fragment_buy));
				((Button)helper.findView(R.id.see_detail)).setBackgroundResource(R.drawable.app_bottom_bluebtn_bg_bb);
				((Button)helper.findView(R.id.see_detail)).setTextColor(getResources().getColor(R.color.color_3198d8));
				helper.findView(R.id.see_detail).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Proceeds only when redirectToLoginIfNeeded returns false; the item
						// travels serialized under argFundItem to trade action 8.
						if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
							Bundle args = new Bundle();
							args.putSerializable("argFundItem", item);
							ServiceProvider.handleTradeAction(8, args);
						}
					}
				});
			}else{
				((Button)helper.findView(R.id.see_detail)).setText(getResources().getString(R.string.main_fragment_off_sale));
				((Button)helper.findView(R.id.see_detail)).setBackgroundResource(R.drawable.app_bottom_graybtn_bg_g);
				((Button)helper.findView(R.id.see_detail)).setTextColor(getResources().getColor(R.color.color_9d9d9d));
				helper.findView(R.id.see_detail).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getActivity(), R.string.main_fragment_on_new_product, Toast.LENGTH_SHORT).show();
					}
				});
			}
			//打开基金详情
			helper.getView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// pageIndex holds the productId parsed in fetchFundList, and isCurrency is
					// passed along to openMonetary.
					FundDetailFragment.openMonetary(FinanceApplication.getCurrentApplication(), item.pageIndex, item.fundCode, item.fundName,item.isCurrency);
				}
			});
		}
	};
	
	/**
	 * 获取基金列表
	 */
	private void fetchFundList() {
		// Captured before the request because the response overwrites lastOrder; it tells the
		// callback whether this was a first-page request that must clear the list.
		final int requestOrder = lastOrder;
		// Requests 20 rows for tabId starting at the current lastOrder.
		ServiceProvider.getGuideTab(new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideProgress();
				if (response != null) {
					JsonObject obj = (JsonObject) response;
					hideProgress();
					// Rows are parsed only when handleError returns true; refreshList still runs
					// afterwards, so the refresh and load-more indicators stop on an error
					// response too.
					if (ServiceError.handleError(obj, true)) {
						if (requestOrder == 0) {
							fundItems.clear();
						}
						hasMore = obj.getBool("hasMore");
						lastOrder = (int) obj.getNum("lastOrder");
						JsonArray array = obj.getJsonArray("fundList");
						JsonObject jsonObject;
						if (array != null && array.size() > 0) {
							for (int i = 0; i < array.size(); i++) {
								jsonObject = (JsonObject) array.get(i);
								FundItem item = new FundItem();
								// productId arrives as a string and is parsed with
								// Integer.parseInt, so a non-numeric value throws
								// NumberFormatException inside the callback.
								item.pageIndex = Integer.parseInt(jsonObject
										.getString("productId"));
								item.fundCode = jsonObject
										.getString("fundCode");
								item.fundName = jsonObject
										.getString("fundName");
								item.subscribeText = jsonObject
										.getString("fundIncreaseMonth");
								// Fields are stored under the FundItem names convert reads:
								// investStyle takes lastDate, iconUrl takes unit, bannerUrl takes
								// all, and shareClass takes range.
								item.investStyle = jsonObject
										.getString("lastDate");
								item.iconUrl = jsonObject
										.getString("unit");
								item.bannerUrl = jsonObject.getString("all");
								item.shareClass = jsonObject.getString("range");
								item.isCurrency = jsonObject.getBool("isCurrency");// 是否是货币
								item.redeemText = jsonObject
										.getString("fundType");
								item.isVisible = jsonObject
										.getBool("isBuyable");
								// fundAvailable is optional; when absent, isExpanded keeps its
								// FundItem default.
								if (jsonObject != null
										&& jsonObject
												.containsKey("fundAvailable")) {
									item.isExpanded = jsonObject
											.getBool("fundAvailable");
								}
								fundItems.add(item);
							}
						}
					}
					refreshList();
				}
			}
		}, tabId, lastOrder, 20);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_other_theme;
	}
	
	@Override
	protected void initViews() {
		TopActionBar topBar = (TopActionBar)contentView.findViewById(R.id.top_bar);
		topBar.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
		listView = (XListView)contentView.findViewById(R.id.theme_list);
		// Load-more stays off until a response reports hasMore.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		topBar.setRightButtonVisible(true);
		topBar.setButtonText(getString(R.string.back_to_behind), 1);
		if(title !=null){
			topBar.setTitle(title);
		}
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void onRetryClick() {
		// Progress shows only on an empty list with no pull refresh running; otherwise the
		// existing rows stay visible during the retry.
		if (fundItems.size() == 0 && !listView.isRefreshing()) {
			showProgress();
		}
		fetchFundList();
	}
	
	@Override
	protected void beforeInflate() {
		Bundle bundle = getArguments();
		// Without arguments the defaults stay: tabId 0, a null title and the top bar shown. With
		// arguments lacking showTopBar, getBoolean yields false and the top bar is hidden.
		if(bundle!=null){
			tabId = bundle.getInt("tabId");
			title = bundle.getString("title");
			showTopBar = bundle.getBoolean("showTopBar"); 
		}
	}
	
	protected void refreshList() {
		// Nothing is updated when Methods.isFragmentActive returns false.
		if (Methods.isFragmentActive(OtherThemeFragment.this)) {
			// runOnUiThread makes the list and adapter be touched on the UI thread, whichever
			// thread delivers the response.
			OtherThemeFragment.this.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					listView.stopRefresh();
					listView.stopLoadMore();
					// The whole accumulated fundItems list replaces the adapter's rows, so
					// appended pages show together with earlier ones.
					adapter.resetItems(fundItems);
					if (hasMore) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 with RESULT_OK reloads from the current lastOrder without resetting
		// it, so unless the cursor is 0 the result is appended rather than replacing the list.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
			fetchFundList();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		Methods.noop();
	}

}
