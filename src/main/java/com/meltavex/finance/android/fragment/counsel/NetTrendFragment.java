/*
 * Draws a net value trend chart comparing several funds, with a list beneath it whose colour dots
 * match the chart lines. `loadData` fetches the default trend and ends in `refreshList`, which
 * redraws the chart and resets the list. `onTypeSelected` shows loading and calls `loadTrend` with
 * a month count, which ends in `updateChart`, which redraws the chart and hides loading. Both
 * requests share the same parsing into the `items` collection and the `minLine`/`maxLine` bounds.
 * That parsed state is then handed to `chartPresenter` on the UI thread.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.CircleView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

public class NetTrendFragment extends BaseViewPageFragment implements IChartView.ChartClick {

	/**
	 * The chart view. It reports period clicks back to this fragment and is recycled in
	 * `onDestroy`.
	 */
	private ChartLineLayout chartLayout;

	ChartPresenter chartPresenter;

	ScrollView scrollView;

	/**
	 * Upper bound from the latest successful reply, passed with `minLine` to the presenter as the
	 * chart's vertical range.
	 */
	double maxLine;

	double minLine;

	/**
	 * `type` is the month count chosen in `onTypeSelected` (1, 3, 6 or 12). Parsing matches
	 * `loadData`, but this path finishes with `updateChart`, which also hides the loading
	 * indicator.
	 */
	private void loadTrend(int type) {
		ServiceProvider.compareValueTrendByType(fundCode, type,
				new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				if (response != null) {
					JsonObject data = (JsonObject) response;
					if (ServiceError.handleError(data, true)) {
						// Items are cleared only on an accepted reply. After an error the previous
						// items are redrawn unchanged.
						items.clear();
						maxLine = data.getDouble("maxLine");
						minLine = data.getDouble("minLine");
						JsonArray fundsArray = data.getJsonArray("fundListData");
						if (fundsArray != null && fundsArray.size() != 0) {
							hideTitleBar();
							for (int i = 0; i < fundsArray.size(); i++) {
								JsonObject fundObject = (JsonObject) fundsArray.get(i);
								JsonArray datasArray = fundObject.getJsonArray("values");
								FundItem item = new FundItem();
								// Fund i takes palette colour i. Funds beyond the palette length
								// keep `FundItem`'s default colour.
								if (i < ChartUtil.colorPalette.length) {
									item.color = ChartUtil.colorPalette[i];
								}
								item.fundName = fundObject.getString("fundName");
								item.fundCode = fundObject.getString("fundCode");
								item.lastPoint = fundObject.getString("incomeRate");
								item.pageIndex = (int)fundObject.getNum("productId");
								items.add(item);
								if (datasArray != null) {
									ArrayList<FundItem.FundData> fundDataList = new ArrayList<FundItem.FundData>();
									for (int j = 0; j < datasArray.size(); j++) {
										JsonObject dataObject = (JsonObject)datasArray.get(j);
										FundItem.FundData fundData = new FundItem.FundData();
										// A missing or non-numeric "unit" or range field makes
										// `parseDouble` throw, which aborts parsing of the whole
										// reply.
										fundData.unitValue = Double.parseDouble(dataObject.getString("unit"));
										fundData.date = dataObject.getString("date");
										// Money-market funds chart the "all" field; other funds
										// chart "range".
										if (monetaryFund) {
											fundData.rangeValue = Double.parseDouble(dataObject.getString("all"));
										} else {
											fundData.rangeValue = Double
													.parseDouble(dataObject.getString("range"));
										}
										fundDataList.add(fundData);
									}
									item.fundDataList = fundDataList;
								}
							}
						}
					} else {
						hideTitleBar();
					}
					// Runs only for non-null replies, so a null reply leaves the chart in whatever
					// state `showLoading` put it.
					updateChart(false);
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.net_trend_layout;
	}

	@Override
	public void initView() {
		chartLayout = (ChartLineLayout) rootLayout.findViewById(R.id.net_chart);
		chartLayout.setChartClickListener(this);
		chartPresenter = new ChartPresenter(chartLayout);
		rootLayout.findViewById(R.id.chart_info);
		listView = (ListView) rootLayout.findViewById(R.id.fund_list);
		scrollView = (ScrollView) rootLayout.findViewById(R.id.scroll_view);
		listView.setAdapter(adapter);
		chartLayout.setTitleText(FinanceApplication.getCurrentApplication().getString(R.string.chart_dwjz));
	}

	/**
	 * Binds one list row: the name, the rate from "incomeRate", a dot in the same colour as that
	 * fund's chart line, and a tap that opens the fund detail.
	 */
	@Override
	public void bindItem(CommonAdapter$ViewHolder holder, final FundItem item,
			int position) {
		holder.setText2(R.id.fund_name, item.fundName + "");
		holder.setColorText(R.id.percentage, item.lastPoint + "");
		holder.setItemVisible(R.id.divider, position);
		CircleView dot = (CircleView) holder.findView(R.id.dot);
		dot.setVisibility(View.VISIBLE);
		dot.setColor(item.color);
		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FundDetailFragment.open(getActivity(),item.pageIndex,item.fundCode,item.fundName);
			}
		});
	}

	/**
	 * The initial-load path. Unlike `updateChart`, it also resets the list adapter to the parsed
	 * items, then scrolls back to the top.
	 */
	@Override
	public void refreshList() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeTitleBar();
				chartPresenter.updateChart(items, minLine, maxLine, false);
				adapter.setItems(items);
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	/**
	 * The period-switch path. It redraws the chart, scrolls to the top and ends the loading state
	 * started in `onTypeSelected`, but leaves the adapter untouched.
	 */
	public void updateChart(boolean fromPayFragment) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeTitleBar();
				chartPresenter.updateChart(items, minLine, maxLine, false);
				scrollView.smoothScrollTo(0, 0);
				chartPresenter.hideLoading();
			}
		});
	}

	/**
	 * Maps the clicked period to a month count: one month → 1, season → 3, half year → 6, year →
	 * 12.
	 */
	@Override
	public void onTypeSelected(IChartView.ClickType type) {
		chartPresenter.showLoading();
		switch (type) {
			case ONE_MOUNTH:
				loadTrend(1);
				break;
			case SEASON:
				loadTrend(3);
				break;
			case HALF_YEAR:
				loadTrend(6);
				break;
			case YEAR:
				loadTrend(12);
				break;
		}
	}

	/**
	 * Fetches the trend with no period argument. The parsing is identical to `loadTrend`, and it
	 * finishes in `refreshList`.
	 */
	@Override
	public void loadData() {
		ServiceProvider.compareValueTrend(fundCode, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				if (response != null) {
					JsonObject data = (JsonObject) response;
					if (ServiceError.handleError(data, true)) {
						items.clear();
						maxLine = data.getDouble("maxLine");
						minLine = data.getDouble("minLine");
						JsonArray fundsArray = data.getJsonArray("fundListData");
						if (fundsArray != null && fundsArray.size() != 0) {
							hideTitleBar();
							for (int i = 0; i < fundsArray.size(); i++) {
								JsonObject fundObject = (JsonObject) fundsArray.get(i);
								JsonArray datasArray = fundObject.getJsonArray("values");
								FundItem item = new FundItem();
								if (i < ChartUtil.colorPalette.length) {
									item.color = ChartUtil.colorPalette[i];
								}
								item.fundName = fundObject.getString("fundName");
								item.fundCode = fundObject.getString("fundCode");
								item.lastPoint = fundObject.getString("incomeRate");
								item.pageIndex = (int)fundObject.getNum("productId");
								items.add(item);
								if (datasArray != null) {
									ArrayList<FundItem.FundData> fundDataList = new ArrayList<FundItem.FundData>();
									for (int j = 0; j < datasArray.size(); j++) {
										JsonObject dataObject = (JsonObject)datasArray.get(j);
										FundItem.FundData fundData = new FundItem.FundData();
										fundData.unitValue = Double.parseDouble(dataObject.getString("unit"));
										fundData.date = dataObject.getString("date");
										if (monetaryFund) {
											fundData.rangeValue = Double.parseDouble(dataObject.getString("all"));
										} else {
											fundData.rangeValue = Double
													.parseDouble(dataObject.getString("range"));
										}
										fundDataList.add(fundData);
									}
									item.fundDataList = fundDataList;
								}
							}
						}
					} else {
						hideTitleBar();
					}
					refreshList();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before `initView` has assigned the chart.
		if (chartLayout != null) {
			chartLayout.recycle();
		}
	}
}
