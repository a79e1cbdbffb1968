/*
 * Shows the detail page of one portfolio and lets the user share it, buy it, retake the risk
 * assessment or follow a transfer. The launch arguments set the entry mode (jumpType) and
 * portfolioId. initViews wires the header, chart, comparison list and buy button, and
 * onViewCreated starts the first fetch. fetchData asks ServiceProvider for the portfolio detail
 * over a month range. responseListener parses the JSON reply into fields such as portfolioDetail,
 * chartConfig and compareItems, then posts one UI-thread Runnable that fills the header views from
 * those fields. Chart range taps, pull-to-refresh and activity results all come back through
 * fetchData, while the click handlers branch on portfolioDetail and jumpType.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.data.PortfolioDetailDataV4;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.ChartLineLayoutV2;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment$FundCompareItem;
import com.meltavex.finance.android.fragment.counsel.FundListLayout;
import com.meltavex.finance.android.fragment.counsel.IChartView;
import com.meltavex.finance.android.fragment.counsel.IChartView.ClickType;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.MyOrderFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;
import com.meltavex.finance.android.view.TransferPositionDialog;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * FOF组合详情
 */
public class FOFDetailFragment extends BaseFragment implements OnClickListener, IXListViewListener {

	private static final String TAG = "FOFDetailFragment";

	/**
	 * Only the mode and id go into the arguments, so shareDetail and the risk text take the score
	 * from the fetched portfolioDetail instead of this parameter.
	 */
	public static void launchById(Context context, long portfolioId, int score) {
		Bundle args = new Bundle();
		args.putInt("jumpType", JumpType.SCORE_ID); // 按组合id进入
		args.putLong("portfolioId", portfolioId);
		TerminalActivity.startFragment(context, FOFDetailFragment.class, args);
	}

	/**
	 * FROM_SCORE mode also stores the score under portfolioScore, which shareDetail reads back in
	 * place of the server's riskScore. This mode turns the right top-bar button into a share
	 * button and hides the title button.
	 */
	public static void launchByScore(Context context, int score, long portfolioId) {
		Bundle args = new Bundle();
		args.putInt("jumpType", JumpType.FROM_SCORE);
		args.putInt("portfolioScore", score);
		args.putLong("portfolioId", portfolioId);
		TerminalActivity.startFragment(context, FOFDetailFragment.class, args);
	}

	/**
	 * Entry modes read from the jumpType argument. NONE also results when the key is absent,
	 * because Bundle.getInt defaults to 0. Only FROM_SCORE and SCORE_ID are tested explicitly
	 * anywhere below.
	 */
	private class JumpType {
		public static final int NONE = 0;
		public static final int FROM_SCORE = 1;
		public static final int SCORE_ID = 2;
	}

	private View headerView;
	XListView listView;
	CommonAdapter adapter;
	ColorTextView rateValueText;
	ColorTextView rateUnitText;
	TextView rateLabelText;
	ColorTextView compareIncomeValueText;
	TextView compareIncomeLabelText;
	ColorTextView yesterdayIncomeValueText;
	TextView yesterdayIncomeLabelText;
	ColorTextView investorNumText;
	TextView investorNumLabelText;
	TextView riskText;
	TopActionBar topActionBar;
	Button buyButton;
	LinearLayout chartTagContainer;
	TextView compareNameText;
	FundListLayout fundListLayout;
	ChartLineLayoutV2 chartLayout;

	/**
	 * Read once in initViews from the SettingManager user flag. When false, the buy button sends
	 * the user to login instead of trading.
	 */
	private boolean loginRequired;
	// 是否在调仓
	boolean transferring;

	int jumpType = JumpType.NONE;
	// 组合ID
	long portfolioId;

	TextView bannerText;
	RelativeLayout bannerLayout;

	// 近一个月，近3个月，近半年，近一年
	int monthRange = 1;

	// 折线图配置
	LineChartConfig chartConfig;

	// 昨日收益
	String yesterdayIncome;

	// 相比较值
	String compareIncome;

	int investorNum;

	String compareName;

	/**
	 * Shown in the banner only while transferring is true and this value is non-null.
	 */
	String bannerMessage;

	// 相比较数据列表
	List<FundDetailFragment$FundCompareItem> compareItems = new ArrayList<FundDetailFragment$FundCompareItem>();

	/**
	 * Stays null until the first successful reply. onClick and the top-bar handlers check it, so
	 * taps made before loading finishes do nothing.
	 */
	PortfolioDetailDataV4 portfolioDetail = null;

	@Override
	protected final int getLayoutId() {
		return R.layout.fof_detail_layout_v4;
	}

	@Override
	protected final void initViews() {
		// Arguments are read before the top bar is configured, because the right button text and
		// the title button visibility depend on jumpType.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			jumpType = bundle.getInt("jumpType");
			portfolioId = bundle.getLong("portfolioId", 0);
		}
		loginRequired = SettingManager.getInstance().isUserFlagSet();

		topActionBar = (TopActionBar) contentView.findViewById(R.id.fof_detail_title_bar);
		topActionBar.setDividerVisible(false);
		if (jumpType == JumpType.FROM_SCORE) {
			topActionBar.setButtonText(getString(R.string.community_share), 4);
			topActionBar.setTitleButtonVisible(false);
		} else {
			topActionBar.setButtonText(getString(R.string.top_bar_quiz), 4);
			topActionBar.setTitleButtonVisible(true);
		}

		// The header is inflated without a parent and added to the list below, so header children
		// are looked up through headerView, while the list and buyButton come from contentView.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fof_detail_header_v4, null, false);

		listView = (XListView) contentView.findViewById(R.id.fof_detail_list);
		// Only pull-to-refresh is enabled; onRefresh reloads and onLoadMore is empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.addHeaderView(headerView, null, false);

		riskText = (TextView) headerView.findViewById(R.id.view_fof_risk_text);
		riskText.setOnClickListener(this);

		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.banner_layout);
		bannerLayout.setOnClickListener(this);
		bannerText = (TextView) headerView.findViewById(R.id.banner_text);
		// The adapter shares the compareItems list. responseListener clears and refills that list
		// on the reply's thread, then calls setItems inside the UI update.
		adapter = new CommonAdapter<FundDetailFragment$FundCompareItem>(FinanceApplication.getCurrentApplication(),
				compareItems, R.layout.fund_detail_compare_item) {

			@Override
			public void convert(com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder holder, FundDetailFragment$FundCompareItem t,
					int position) {
				// Each row shows a period label, the portfolio value and the comparison baseline.
				// An empty value or baseValue leaves whatever the text view already holds.
				holder.setText2(R.id.fund_compare_period_text, "" + t.period);
				if (!TextUtils.isEmpty(t.value)) {
					holder.setColorText(R.id.fund_compare_value_text, "" + t.value);
				}
				if (!TextUtils.isEmpty(t.baseValue)) {
					holder.setColorText(R.id.fund_compare_average_text, "" + t.baseValue);
				}
				// The baseline title view is hidden on every row.
				holder.setVisibility2(R.id.fund_compare_average_title_text, View.GONE);
			}
		};

		listView.setAdapter(adapter);

		fundListLayout = (FundListLayout) headerView.findViewById(R.id.fund_list_layout);

		chartLayout = (ChartLineLayoutV2) headerView.findViewById(R.id.fof_detail_chart_layout);
		// Range taps on the chart go to chartClickListener, which refetches only when the range
		// actually changes.
		chartLayout.setChartClickListener(chartClickListener);
		chartLayout.setValuesVisible(true);
		// Holds one dot-and-title item per chart series; it is cleared and rebuilt on each
		// successful reply.
		chartTagContainer = chartLayout.getValuesLayout();

		compareNameText = (TextView) headerView.findViewById(R.id.fund_detail_compareby_text);

		rateValueText = (ColorTextView) headerView.findViewById(R.id.fof_detail_rate_value_text);

		rateUnitText = (ColorTextView) headerView.findViewById(R.id.fof_detail_rate_unit_value_text);

		rateLabelText = (TextView) headerView.findViewById(R.id.fof_detail_rate_type_value_text);

		yesterdayIncomeValueText = (ColorTextView) headerView.findViewById(R.id.fof_yesterday_income_value_text);

		yesterdayIncomeLabelText = (TextView) headerView.findViewById(R.id.fof_yesterday_income_label_text);

		compareIncomeValueText = (ColorTextView) headerView.findViewById(R.id.fof_compare_income_value_text);

		compareIncomeLabelText = (TextView) headerView.findViewById(R.id.fof_compare_income_label_text);

		investorNumText = (ColorTextView) headerView.findViewById(R.id.fof_investor_count_value_text);

		investorNumLabelText = (TextView) headerView.findViewById(R.id.fof_investor_count_label_text);

		buyButton = (Button) contentView.findViewById(R.id.fof_detail_buy_text);
		buyButton.setOnClickListener(this);
	}

	@Override
	protected final void onViewsReady() {

		// Every action here except the left button's finish requires portfolioDetail to be loaded
		// first.
		topActionBar.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {

			@Override
			public void onTitleButtonClick() {
				if (portfolioDetail != null) {
					shareDetail();
				}
			}

			@Override
			public void onRightButtonClick() {
				if (portfolioDetail != null) {
					// In FROM_SCORE mode the right button shares. Otherwise it checks the
					// portfolio state in this order: never invested opens the assessment with 0;
					// an expired investment shows a notice; an already transferred one shows a
					// different notice; any remaining case opens the assessment with 1.
					if (jumpType == JumpType.FROM_SCORE) {
						// 分享
						shareDetail();
					} else {
						if (!portfolioDetail.invested) {
							// 未投资过，跳转到测评页
							InvestigateFragment.start(activity, 0, 5, 0);
						} else if (!portfolioDetail.timeValid) {
							// 投资过但已失效
							TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(activity);
							builder.setCanceledOnTouchOutside(false).setCancelable(false)
									.setMessage(getResources().getString(R.string.portfolio_disabled_tips))
									.setPositiveButton(getString(R.string.known), null).setIconResource(R.drawable.attention_icon_3);
							builder.create().show();
						} else if (portfolioDetail.hasTransfered) {
							TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(activity);
							builder.setCanceledOnTouchOutside(false).setCancelable(false)
									.setMessage(getResources().getString(R.string.portfolio_unavailable_tips))
									.setPositiveButton(getString(R.string.known), null).setIconResource(R.drawable.attention_icon_3);
							builder.create().show();
						} else {
							InvestigateFragment.start(activity, 1, 5, 0);
						}
					}
				}
			}

			@Override
			public void onLeftButtonClick() {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks cover the fragment being destroyed before initViews has assigned these
		// views.
		if (fundListLayout != null) {
			fundListLayout.recycle();
		}
		if (chartLayout != null) {
			chartLayout.recycle();
		}

	}

	// 分享组合卡片
	final void shareDetail() {
		// Callers must make sure portfolioDetail is non-null, which both top-bar handlers do. In
		// FROM_SCORE mode the score comes from the launch arguments; otherwise it comes from the
		// fetched riskScore.
		int score = 0;
		if (jumpType == JumpType.FROM_SCORE) {
			score = this.getArguments().getInt("portfolioScore");
		} else {
			score = portfolioDetail.riskScore;
		}
		// Invested users share their realIncomeRate and everyone else the historyIncomeRate, the
		// same choice the header rate uses.
		double rate = portfolioDetail.invested ? portfolioDetail.realIncomeRate : portfolioDetail.historyIncomeRate;
		// The link carries the current portfolioId, which onActivityResult may have replaced, and
		// the chosen score; for example, id 42 with score 3 ends in portfolioId=42&score=3.
		String url = "http://www.portfolio-share.example/parvenu/portfolioH5/detail?portfolioId=" + this.portfolioId + "&score="
				+ score;
		String title = getString(R.string.invest_card);
		// The rate is appended with Java's default double formatting, so 12.5 appears as 12.5,
		// unlike the two-decimal header value.
		String content = portfolioDetail.portfolioName + ",近一年收益" + rate + "%";
		Methods.shareLink(this.activity, url, title, content, null);
	}

	/**
	 * percentMonth is the range in months (1, 3, 6 or 12 from the chart tabs) and is passed
	 * straight to getPortfolioDetail. The reply arrives on responseListener.
	 */
	final void fetchData(int percentMonth) {
		// The progress overlay is skipped during pull-to-refresh because the list already shows
		// its own refresh indicator. responseListener clears both.
		if (!listView.isRefreshing()) {
			showProgress();
		}
		// Posted to the UI thread so this method can be called from any thread. The chart stays in
		// its loading state until a response handler calls hideLoading.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 网络请求之前变为请求中状态
				chartLayout.showLoading();
			}
		});
		LogUtils.info("FOFDetailFragment", "FOF fetchDataFromServer Month:" + percentMonth);
		ServiceProvider.getPortfolioDetail(portfolioId, percentMonth, responseListener);
	}

	// -------------------- 事件监听器
	private IChartView.ChartClick chartClickListener = new IChartView.ChartClick() {
		@Override
		public void onTypeSelected(ClickType clickType) {
			// Each tab maps to a month count: ONE_MOUNTH 1, SEASON 3, HALF_YEAR 6, YEAR 12. With
			// monthRange at 1, tapping SEASON sets 3 and calls fetchData(3); tapping SEASON again
			// does nothing.
			switch (clickType) {
			case ONE_MOUNTH: // 1月
				if (monthRange != 1) {
					monthRange = 1;
					fetchData(monthRange);
				}
				break;
			case SEASON: // 3月
				if (monthRange != 3) {
					monthRange = 3;
					fetchData(monthRange);
				}
				break;
			case HALF_YEAR: // 半年
				if (monthRange != 6) {
					monthRange = 6;
					fetchData(monthRange);
				}
				break;
			case YEAR: // 1年
				if (monthRange != 12) {
					monthRange = 12;
					fetchData(monthRange);
				}
				break;
			}
		}
	};

	/**
	 * Parsing runs on the thread that delivers the reply and writes the fragment's fields. A
	 * single Runnable posted to the UI thread then reads those fields to update the views.
	 */
	private INetResponse responseListener = new INetResponse() {

		@Override
		public void onResponse(INetRequest request, JsonValue jsonValue) {
			// Progress and the list's refresh indicator are cleared first, on success, failure and
			// a null reply alike.
			hideProgress();
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					listView.stopRefresh();
				}
			});
			if (jsonValue != null) {
				JsonObject json = (JsonObject) jsonValue;
				Logger.debug(TAG);
				// A true result counts as success. A false result takes the branch at the end,
				// which only ends the chart's loading state.
				if (ServiceError.handleError(json, true)) {
					portfolioDetail = new PortfolioDetailDataV4(json);
					chartConfig = ChartUtil.buildGroupChartConfig(json);
					// Rows are cleared and rebuilt on each successful reply, so values from an
					// earlier reply do not remain.
					compareItems.clear();
					/*
					 * 数据列表 列表的值
					 */
					String dataValueRange = json.getString("currRange");
					if (!TextUtils.isEmpty(dataValueRange)) {
						// currRange is pipe-separated and the pipe is escaped because split takes
						// a regex. The first four parts become rows for one month, three months,
						// half a year and one year, in that order. For example, "1.2|3.4|5.6|7.8"
						// gives the one-month row 1.2 and the one-year row 7.8.
						String dataValueRangeArray[] = dataValueRange.split("\\|");
						String currRangeArray[] = dataValueRange.split("\\|");
						String periodNames[] = { "近一月", "近三月", "近半年", "近一年" };
						if (dataValueRangeArray != null && currRangeArray != null && compareItems != null) {
							for (int i = 0; i < periodNames.length; i++) {
								FundDetailFragment$FundCompareItem item = new FundDetailFragment$FundCompareItem();
								item.period = periodNames[i];
								item.value = dataValueRangeArray[i];
								compareItems.add(item);
							}
						}
					}
					/*
					 * 数据列表 对比的值
					 */
					String compareValueRange = json.getString("compareRange");
					if (!TextUtils.isEmpty(compareValueRange) && compareItems != null) {
						// compareRange is split the same way, and its first four parts fill
						// baseValue on the rows just built, matched by index. This depends on the
						// currRange step above having created those rows.
						String compareValueRangeArray[] = compareValueRange.split("\\|");
						String compareCurrRangeArray[] = compareValueRange.split("\\|");
						String comparePeriodNames[] = { "1月", "3月", "半年", "1年" };
						if (compareValueRangeArray != null && compareCurrRangeArray != null) {
							for (int i = 0; i < comparePeriodNames.length; i++) {
								compareItems.get(i).baseValue = compareCurrRangeArray[i];
							}
						}
					}

					yesterdayIncome = json.getString("yesterdayIncome");
					// 如果>0前面加一个+号
					compareIncome = json.getString("compareIncome");
					// A plus sign is added only to non-negative values above 1e-09. So "0.53"
					// becomes "+0.53", "0.00" stays unsigned, and negative values keep their own
					// minus sign.
					if (compareIncome != null && !compareIncome.startsWith("-")) {
						if (Methods.parseDouble(compareIncome) > 1e-09) {
							compareIncome = String.format("+%s", compareIncome);
						}
					}
					// The cast truncates the number to int; for example, 1234.0 becomes 1234.
					investorNum = (int) json.getNum("investorNum");
					json.getString("portfolioName");
					transferring = json.getBool("isTransferring");

					bannerMessage = json.getString("bannerMsg");

					// 获取对比基准名称
					JsonArray compareNameArray = json.getJsonArray("compareValueMap");
					// Only the first entry of compareValueMap names the baseline. Two exact index
					// names are replaced by shorter forms, and any other name is shown unchanged.
					if (compareNameArray != null && compareNameArray.size() > 0) {
						JsonObject compareNameObj = (JsonObject) compareNameArray.get(0);
						compareName = compareNameObj.getString("name");
						// 缩短大盘指数
						if (null != compareName) {
							if (compareName.equals("中证全债指数")) {
								compareName = "中证全债";
							} else if (compareName.equals("沪深300指数")) {
								compareName = "沪深300";
							}
						}
					}

					// Views are touched only while the fragment is still active, because the reply
					// can arrive after the page has closed.
					if (Methods.isFragmentActive(FOFDetailFragment.this)) {
						// 页面还活着，更新UI
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								chartLayout.hideLoading();

								// The field is read once into a local, so the chart binding and
								// the series items below use the same config.
								LineChartConfig chartConfig = FOFDetailFragment.this.chartConfig;
								fundListLayout.bindPortfolio(FOFDetailFragment.this.portfolioDetail);
								ChartUtil.bindLineChart(chartLayout.getChart(), chartConfig);
								chartLayout.getChart().invalidate();

								if (chartConfig != null) {
									ArrayList<BaseLineChartData> dataList = chartConfig.yValues;
									LayoutInflater inflater = LayoutInflater.from(getActivity());
									chartTagContainer.removeAllViews();
									// One item is added per series; its dot and title take the
									// series color and the text is 14dp. Items after the first get
									// a 35-pixel left padding instead of 15, which spaces them
									// apart in the row.
									for (int i = 0; i < dataList.size(); i++) {
										BaseLineChartData data = dataList.get(i);
										View itemView = inflater.inflate(R.layout.line_chart_value_item, null);
										if (i == 0) {
											itemView.setPadding(15, 0, 15, 0);
										} else {
											itemView.setPadding(35, 0, 15, 0);
										}
										TextView dot = (TextView) itemView.findViewById(R.id.dot);
										TextView itemText = (TextView) itemView.findViewById(R.id.text);
										dot.setBackgroundColor(data.color);
										itemText.setText(data.title);
										itemText.setTextColor(data.color);
										itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
										chartTagContainer.addView(itemView);
									}
								}
								adapter.setItems(compareItems);

								// Uses the same rate choice as shareDetail but formats it with two
								// decimals, so 12.5 shows as 12.50.
								rateValueText
										.setSignedText(new DecimalFormat("###0.00").format(portfolioDetail.invested ? portfolioDetail.realIncomeRate
												: portfolioDetail.historyIncomeRate));

								// Outside FROM_SCORE mode the risk text shows the score with one
								// decimal (riskScore 3 shows 3.0) in blue with a selector
								// background. In FROM_SCORE mode it shows the portfolio comment in
								// black with no background, and tapping it does nothing.
								riskText.setBackgroundDrawable(jumpType != JumpType.FROM_SCORE ? getResources().getDrawable(
										R.drawable.risk_decription_bg_selector_v4) : null);
								riskText.setText(jumpType != JumpType.FROM_SCORE ? "风险度" + new DecimalFormat("0.0").format(portfolioDetail.riskScore)
										: portfolioDetail.comment);
								riskText.setTextColor(jumpType != JumpType.FROM_SCORE ? getResources().getColor(R.color.blue_text_color)
										: getResources().getColor(R.color.black_text_color));

								// The percent sign's color follows the shown rate: red at zero or
								// above, the parsed hex color below zero. Exactly zero is then
								// overridden to black; for example, realIncomeRate 0.0 first picks
								// red and then becomes black.
								int color;
								if (portfolioDetail.invested) {
									color = portfolioDetail.realIncomeRate >= 0 ? Color.RED : Color.parseColor("#3BA23B");
									if (portfolioDetail.realIncomeRate == 0) {
										color = Color.BLACK;
									}
								} else {
									color = portfolioDetail.historyIncomeRate >= 0 ? Color.RED : Color.parseColor("#3BA23B");
									if (portfolioDetail.historyIncomeRate == 0) {
										color = Color.BLACK;
									}
								}
								rateUnitText.setTextColor(color);
								rateUnitText.setText("%");

								rateLabelText.setText(portfolioDetail.invested ? "实际收益率" : "历史收益率");
								compareNameText.setText(compareName);

								// Invested users see their own yesterday income, floating income
								// and total assets from portfolioDetail. Other users see
								// yesterday's income per ten thousand, the difference against the
								// named baseline and the investor count, taken from top-level JSON
								// fields.
								if (portfolioDetail.invested) {
									yesterdayIncomeLabelText.setText("昨日收益(元)");
									compareIncomeLabelText.setText("浮动收益(元)");
									investorNumLabelText.setText("总资产(元)");

									yesterdayIncomeValueText.setText(portfolioDetail.portfolioYesterdayIncome);
									compareIncomeValueText.setText(portfolioDetail.portfolioIncome);
									investorNumText.setText(portfolioDetail.portfolioTotal);
								} else {
									yesterdayIncomeLabelText.setText("昨日万元收益");
									compareIncomeLabelText.setText(String.format("与%s相比", compareName));
									investorNumLabelText.setText("已投资人数");

									yesterdayIncomeValueText.setText(yesterdayIncome);
									compareIncomeValueText.setText(compareIncome);
									investorNumText.setText(Integer.toString(investorNum));
								}

								// 设置调仓横幅
								if (!transferring || bannerMessage == null) {
									bannerLayout.setVisibility(View.GONE);
								} else {
									bannerLayout.setVisibility(View.VISIBLE);
									bannerText.setText(bannerMessage);
								}
								topActionBar.setTitle(portfolioDetail.portfolioName);
								// Only SCORE_ID mode with an existing investment labels the button
								// as an additional investment; every other case shows the start
								// label.
								buyButton.setText((jumpType == JumpType.SCORE_ID && portfolioDetail.invested) ? "追加投资" : "开始投资");
							}
						});

					}
				} else {
					if (Methods.isFragmentActive(FOFDetailFragment.this)) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// 请求失败，结束加载状态
								chartLayout.hideLoading();
							}
						});
					}
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load uses a one-month range, matching the initial monthRange.
		fetchData(1);
	}

	public final void onPullStateChanged(int index) {
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads with a one-month range whatever monthRange currently holds.
		fetchData(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; any other result code leaves the page as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				// 风险测评做完后
				Bundle extras = data.getExtras();
				// The returned id replaces the current one, so later fetches and share links use
				// the new portfolio.
				this.portfolioId = extras.getLong("newPortfolioId");
				int newRiskScore = (int) extras.getLong("newScore");

				// If the user had invested and has recorded answers, a changed risk score brings
				// up a transfer prompt instead of a reload. Otherwise the page reloads at one
				// month. For example, a stored riskScore of 3 with a newScore of 4 shows the
				// dialog, while 3 and 3 reloads.
				if (this.portfolioDetail.invested && !TextUtils.isEmpty(portfolioDetail.answer)) {
					if (portfolioDetail.riskScore != newRiskScore) {
						TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(activity);
						builder.setCanceledOnTouchOutside(false).setCancelable(false)
								.setMessage(activity.getString(R.string.transfer_position_tips))
								.setPositiveButton(getString(R.string.transfer_position_now), new OnClickListener() {

									@Override
									public void onClick(View v) {
										TransferDetailsFragment.start(getActivity(), portfolioDetail.transferType, 0);
									}
								}).setIconResource(R.drawable.attention_icon_2);
						builder.create().show();
					}else {
						fetchData(1);
					}
				} else {
					fetchData(1);
				}
				break;
			case 9:
				// 购买完后
				activity.sendBroadcast(new Intent("refresh_main_tab"));
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
				break;
			// Request code 1000 closes the page without setting a result; any other code reloads
			// at one month.
			case 1000:
				getActivity().finish();
				break;
			default:
				fetchData(1);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No click does anything until the first successful load has set portfolioDetail.
		if (portfolioDetail != null) {
			switch (v.getId()) {
			case R.id.fof_detail_buy_text:
				// For a logged-in user, a portfolio that is not yet invested and whose name is not
				// contained in the user's risk profile name first shows a mismatch confirmation.
				// Confirming starts trade action 9 with the portfolioId; cancelling only dismisses
				// the dialog.
				if (loginRequired) {
					if (!portfolioDetail.invested
							&& !Methods.getRiskProfileName(portfolioDetail.riskScore).contains(portfolioDetail.portfolioName)) {
						final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(getActivity()).create();
						dialog.setTwoButtonMode(true);
						dialog.setMessageStyle("您要购买的组合与您的风险度不匹配，是否继续购买?", 18, getResources().getColor(R.color.black));
						dialog.setRightButton("继续购买", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putLong("portfolioId", portfolioId);
								ServiceProvider.handleTradeAction(9, bundle);
							}
						});
						dialog.setLeftButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.setContentBackgroundColor(getResources().getColor(R.color.white));
						dialog.setButtonTextColor(R.drawable.finance_dialog_button_selector,
								getResources().getColor(R.color.act_btn_default));
						dialog.applyDefaultTheme();
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else {
						// 没有调仓过的组合才去调仓界面做签约和购买
						if (!portfolioDetail.hasTransfered && portfolioDetail.invested && portfolioDetail.timeValid) {
							TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(activity);
							builder.setCanceledOnTouchOutside(false).setCancelable(false).setTitle("调仓通知")
									.setMessage(activity.getString(R.string.transfer_contract_sign_tips))
									.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Bundle bundle = new Bundle();
											bundle.putLong("portfolioId", portfolioId);
											ServiceProvider.handleTradeAction(9, bundle);
										}
									}).setNegativeButton(getString(R.string.transfer_position_now), new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											TransferDetailsFragment.start(getActivity(), portfolioDetail.transferType, true,
													portfolioDetail.latestProposalId, 0);
										}
									}).setIconResource(R.drawable.attention_icon);
							builder.create().show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putLong("portfolioId", portfolioId);
							ServiceProvider.handleTradeAction(9, bundle);
						}
					}
				} else {
					// When the user is not logged in, redirectToLoginIfNeeded is tried, and the
					// toast appears only when it returns false.
					if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
						Toast.makeText(getActivity(), R.string.login_play_alert, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.banner_layout:
				// 点击调仓横幅，跳转到我的订单
				Bundle bundle = new Bundle();
				// fromType 1 is passed to the order page unchanged.
				bundle.putInt("fromType", 1);
				MyOrderFragment.start(activity, bundle);
				break;
			case R.id.view_fof_risk_text:
				// 进入风险报告页
				if (jumpType != JumpType.FROM_SCORE) {
					Methods.openQuizReport(activity, portfolioDetail.answer, portfolioDetail.riskScore, false, portfolioDetail.portfolioName);
				}
				break;
			}
		}
	}

}
