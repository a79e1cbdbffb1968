/*
 * Paged list of a fund's historical net values. Each request asks for PAGE_SIZE rows starting from
 * lastDate; each reply appends its rows and moves lastDate to the last row's date, so the next
 * load-more continues from there. Pull-to-refresh resets lastDate to null, which makes the next
 * reply replace the list instead of appending. Money funds, flagged by either argument key,
 * relabel the column headers and leave the daily growth column empty.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 历史净值, 每页20条, 按日期向前翻页
 */
public class HistoricalNetFragment extends BaseViewFragment implements XListView.IXListViewListener {

	private static final int PAGE_SIZE = 20;
	private String fundCode;
	private boolean isCurrency;
	/** 已加载的最早日期, 为空时从最新一天开始 */
	String lastDate;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_historical_net;
	}

	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.historical_net_title);
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.item_historical_net;
	}

	@Override
	public final void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			fundCode = bundle.getString("argFundCode");
			// Either flag marks a money fund; both missing read as false.
			isCurrency = bundle.getBoolean("argIsCurrency") || bundle.getBoolean("argIsMonetary");
		}
		// Money funds list the income per 10,000 shares and the 7-day yield instead.
		((TextView) rootLayout.findViewById(R.id.net_value_text)).setText(isCurrency
				? R.string.historical_net_unit_currency : R.string.historical_net_unit);
		((TextView) rootLayout.findViewById(R.id.accumulated_value)).setText(isCurrency
				? R.string.historical_net_all_currency : R.string.historical_net_all);
		listView = (XListView) rootLayout.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public final void loadData() {
		ServiceProvider.getFundHistoryValue(fundCode, PAGE_SIZE, lastDate, new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				hideTitleBar();
				// On a non-object or rejected reply the list is redrawn and the load-more spinner
				// stopped, leaving items and lastDate as they were.
				if (!(response instanceof JsonObject) || !ServiceError.handleError((JsonObject) response, true)) {
					if (Methods.isFragmentActive(HistoricalNetFragment.this)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshList();
								listView.stopLoadMore();
							}
						});
					}
					return;
				}
				final JsonArray values = ((JsonObject) response).getJsonArray("fundValues");
				if (Methods.isFragmentActive(HistoricalNetFragment.this)) {
					// Computed before posting: a full page means more may follow, so 20 rows keeps
					// load-more on while 7 rows or no array turns it off.
					final boolean hasMore = values != null && values.size() == PAGE_SIZE;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked before the loop because the loop overwrites lastDate; null
							// here means this reply is the first page, so old rows are cleared.
							if (lastDate == null) {
								items.clear();
							}
							for (int i = 0; values != null && i < values.size(); i++) {
								JsonObject value = (JsonObject) values.get(i);
								FundItem item = new FundItem();
								item.dateText = value.getString("createDate");
								item.netValue = value.getString("unit");
								item.accumulatedValue = value.getString("all");
								item.dailyGrowth = value.getString("range");
								items.add(item);
								// Each row overwrites it, so after the loop it holds the date of
								// the last row on this page, the cursor for the next request.
								lastDate = item.dateText;
							}
							refreshList();
							listView.stopLoadMore();
							listView.setPullLoadEnable(hasMore);
						}
					});
				}
			}
		});
	}

	@Override
	public final void bindItem(CommonAdapter$ViewHolder holder, final FundItem item, int position) {
		holder.setText2(R.id.date_text, item.dateText);
		holder.setText2(R.id.net_value, item.netValue);
		holder.setText2(R.id.currency_accumulated_value, item.accumulatedValue);
		// Money funds leave the growth column blank.
		holder.setText2(R.id.percentage, isCurrency ? "" : item.dailyGrowth);
	}

	@Override
	public final void onRefresh() {
		// Must come before loadData, which reads lastDate when it builds the request.
		lastDate = null;
		loadData();
	}

	@Override
	public final void onLoadMore() {
		loadData();
	}
}
