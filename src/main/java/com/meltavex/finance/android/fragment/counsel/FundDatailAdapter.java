/*
 * Binds the rows of a fund detail list. Each row's layout id, chosen from the item's fundType,
 * decides in convert which part is filled: the summary with tags, fund info, the comparison table,
 * the asset pie, the net-value history, the income chart or comments. A tap on a chart period goes
 * through ChartOnClick to loadChartHistory. That method parses the reply, hands it to the UI
 * thread through the activity, writes it onto the item and calls notifyDataSetChanged so convert
 * draws the chart again. The class also acts as the scroll listener and pinned-header adapter,
 * deriving header state and text from adjacent item titles.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BasePieChartData;
import com.meltavex.finance.android.data.PieChartConfig;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter$CommentItem;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.CircleView;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.PinnedHeaderListView;
import com.meltavex.finance.android.view.PinnedHeaderListView.PinnedHeaderAdapter;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FundDatailAdapter extends CommonAdapter implements AbsListView.OnScrollListener, ListViewState, PinnedHeaderListView.PinnedHeaderAdapter {
	/**
	 * chartPresenter, chartLayout and compareAdapter are replaced on every bind of their row type,
	 * so they only refer to the most recently bound one.
	 */
	private ChartPresenter chartPresenter;
	private ChartLineLayout chartLayout;
	private CommonAdapter compareAdapter;
	/**
	 * Used to post results to the UI thread and to start the follow-up screens.
	 */
	public Activity activity;

	/**
	 * convert only handles the layout ids that FundDatailAdapter$CoustomTypeSupport returns; a
	 * support returning other ids leaves rows unbound.
	 */
	public FundDatailAdapter(Context context, List datas, MultiItemTypeSupport typeSupport, Activity activity) {
		super(context, datas, typeSupport);
		this.activity = activity;
	}

	/**
	 * Fills the fund summary. Funds with riskLevel 5 get different label strings and show shareUrl
	 * as the signed rate instead of monthlyGrowth.
	 */
	private void bindFundInfo(FundItem item, CommonAdapter$ViewHolder holder) {
		if (item == null)
			return;
		TextView customCode = (TextView) holder.findView(R.id.custom_code);
		TextView customName = (TextView) holder.findView(R.id.custom_name);
		TextView customType = (TextView) holder.findView(R.id.custom_type);
		ColorTextView customRate = (ColorTextView) holder.findView(R.id.custom_rate);
		TextView customKey = (TextView) holder.findView(R.id.custom_key);

		if (item.riskLevel == 5) {

			customType.setText(2131100436);
			customKey.setText(2131100435);

			customCode.setText(item.netValue);
			customName.setText(item.managerName);

			customRate.setSignedText(item.shareUrl);
		} else {
			customType.setText(2131100152);
			customKey.setText(2131100303);

			customCode.setText(item.netValue);
			customName.setText(item.managerName);
			customRate.setSignedText(item.monthlyGrowth);
		}
		// profitRate is shown directly unless fundIncome is present and profitRate is "--". The
		// number and the "%" unit are set separately, both in the color derived from the rate.
		if (item.fundIncome == null || !"--".equals(item.profitRate)) {
			holder.setText2(R.id.profit_title, "年收益率");
			int color = CommonAdapter$ViewHolder.getChangeColor(item.profitRate);
			String rateValue = item.profitRate.replace("%", "");
			holder.setTextWithColor(R.id.custom_profit, color, rateValue);
			holder.setTextWithColor(R.id.custom_profit_unit, color, "%");
		} else {
			// 按"|"拆分各期收益率
			String[] rates = item.fundIncome.split("\\|");
			String[] names = new String[] { "近一月", "近三月", "近半年", "近一年" };
			item.entries.toString();
			String maxString = "";
			double maxDouble = 0;
			boolean first = false;
			String maxName = "年收益率";
			// Picks the highest period rate. For "1.2%|--|3.5%|2.0%" the "--" is skipped, 1.2
			// seeds the maximum, 3.5 replaces it and 2.0 does not, so the title uses names[2] and
			// the value is "3.5%".
			for (int i = 0; i < rates.length; i++) {
				String rate = rates[i];
				if (!"--".equals(rate)) {
					// Drops the last character, the trailing "%", before parsing; a segment that
					// still fails to parse is printed and ignored.
					rate = rate.substring(0, rate.length() - 1);
					try {
						double next = Double.parseDouble(rate);
						// The first parsed rate seeds the maximum rather than 0, so when every
						// rate is negative the least negative one still wins.
						if (first == false) {
							first = true;
							maxDouble = next;
							maxString = rates[i];
							maxName = names[i] + "收益率";
						}
						if (first && next > maxDouble) {
							maxDouble = next;
							maxString = rates[i];
							maxName = names[i] + "收益率";
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			holder.setText2(R.id.profit_title, maxName);
			// maxString stays empty only when no segment parsed, so profitRate is shown uncolored
			// with an empty unit.
			if ("".equals(maxString)) {// 全都是--
				holder.setText2(R.id.custom_profit, item.profitRate.replace("%", ""));
				holder.setText2(R.id.custom_profit_unit, "");
			} else {
				int color = CommonAdapter$ViewHolder.getChangeColor(maxString);
				String max = maxString;
				max = max.replace("%", "");
				holder.setTextWithColor(R.id.custom_profit, color, max);
				holder.setTextWithColor(R.id.custom_profit_unit, color, "%");
			}
		}

		// Currency funds show a fixed "0.00%" in a resource color; other funds show their
		// abbreviation.
		if (item.isCurrency) {
			holder.setText2(R.id.property_note, "0.00%");
			holder.setTextColor2(R.id.property_note, context.getResources().getColor(2131230759));
		} else {
			holder.setText2(R.id.property_note, item.abbreviation);
		}
	}

	/**
	 * Builds one pie entry per asset, in list order, with its name, color and weight cast to
	 * float; an empty list gives no entries.
	 */
	private static ArrayList buildPieEntries(List<FundItem.Asset> assets) {
		ArrayList items = new ArrayList();
		for (int i = 0; i < assets.size(); i++) {
			BasePieChartData item = new BasePieChartData();
			FundItem.Asset asset = assets.get(i);
			item.title = asset.name;
			item.value = (float) asset.weight;
			item.color = asset.color;
			items.add(item);
		}
		return items;
	}

	/**
	 * Inflates one legend row per asset with its color dot and text such as "name 62.5%",
	 * appending each to parent.
	 */
	private void addAssetViews(List<FundItem.Asset> assets, LinearLayout parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < assets.size(); i++) {
			View item = inflater.inflate(2130903105, null);
			CircleView circleView = (CircleView) item.findViewById(R.id.simple_circle_bar);
			TextView textView = (TextView) item.findViewById(R.id.simple_bar_content);
			FundItem.Asset asset = assets.get(i);
			circleView.setColor(asset.color);
			textView.setText(asset.name + " " + asset.weight + "%");
			parent.addView(item);
		}
	}

	/**
	 * period is a month count (1, 3, 6 or 12 from ChartOnClick). The current fund and its
	 * comparison fund are parsed into one list, current fund first, and maxLine/minLine become the
	 * chart's value range.
	 */
	public final void loadChartHistory(int period, String fundCode, final FundItem item, final ChartPresenter presenter) {
		ServiceProvider.getFundValue(fundCode, period, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				if (response != null) {
					JsonObject jsonObject = (JsonObject) response;
					// Only a non-null reply that handleError accepts updates the item.
					if (ServiceError.handleError(jsonObject, true)) {
						JsonObject curFund = jsonObject.getJsonObject("curFund");
						JsonObject baseCompareFund = jsonObject.getJsonObject("baseCompareFund");
						final Double maxLine = jsonObject.getDouble("maxLine");
						final Double minLine = jsonObject.getDouble("minLine");

						final ArrayList list = new ArrayList();
						FundItemJsonUtils.parseFundItem(curFund, true, list, item.isCurrency);
						FundItemJsonUtils.parseFundItem(baseCompareFund, true, list, item.isCurrency);
						// The item and adapter are changed on the UI thread so the redraw happens
						// there. hideLoading runs before notifyDataSetChanged rebinds the chart
						// row.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								presenter.hideLoading();
								item.fundList = list;
								item.isTradable = true;
								item.minValue = minLine;
								item.maxValue = maxLine;
								notifyDataSetChanged();
							}

						});
					}
				}
			}

		});
	}

	@Override
	public void convert(CommonAdapter$ViewHolder helper, Object baseItem, int position) {
		final FundItem item = (FundItem) baseItem;
		switch (helper.layoutId) {

			case 2130903098:
				// riskLevel 6 and 5 override the comparison title; any other level keeps the
				// layout's own text.
				if (item.riskLevel == 6) {
					helper.setTextOnly(R.id.fund_title, context.getString(2131100654));
				} else if (item.riskLevel == 5) {
					helper.setTextOnly(R.id.fund_title, context.getString(2131100653));
				}
				ListView view = (ListView) helper.findView(R.id.fund_compare_list);
				// A new inner adapter over item.entries is created on every bind, so the table
				// always reflects the item's current entries.
				compareAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), item.entries, 2130903121) {
					@Override
					public void convert(CommonAdapter$ViewHolder helper, Object o, int position) {
						FundDetailFragment$FundCompareItem compareItem = (FundDetailFragment$FundCompareItem) o;
						helper.setText2(R.id.date, compareItem.period + "");
						// value and baseValue are written only when non-empty.
						if (!TextUtils.isEmpty(compareItem.value))
							helper.setColorText(R.id.custom_value, compareItem.value + "");
						if (!TextUtils.isEmpty(compareItem.baseValue))
							helper.setColorText(R.id.compare_value, "" + compareItem.baseValue);
						helper.setVisibility2(R.id.ListViewDividerDashLine, View.GONE);
					}

				};
				view.setAdapter(compareAdapter);
				break;
			case 2130903106:
				helper.getView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// isSelected decides both the toast and whether the historical-positions
						// screen opens with the fund code.
						if (!item.isSelected) {
							Methods.showShortToast("暂无资产配置数据");
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("argFundCode", item.fundCode);
							TerminalTitleActivity.start(activity, HistoricalPositionFragment.class, bundle);
						}
					}
				});
				if (!item.isSelected) {
					helper.setVisibility2(R.id.fund_value_white, View.GONE);
				}
				PieChart pieChart = (PieChart) helper.findView(R.id.asset_pie_chart);
				LinearLayout parent = (LinearLayout) helper.findView(R.id.fund_asset_parent);
				List<FundItem.Asset> assets = item.pendingItems;
				// Labels are drawn without percentages, at size 66 in red, from item.pendingItems.
				PieChartConfig config = new PieChartConfig();
				config.showPercent = false;
				config.textSize = 66.0f;
				config.items = buildPieEntries(assets);
				config.textColor = Color.RED;
				ChartUtil.renderPieChart(pieChart, config);

				// The legend is added only to an empty parent, so binding the same view again does
				// not append a second set of rows.
				if (parent.getChildCount() == 0) {
					addAssetViews(item.pendingItems, parent);
				}
				break;
			case 2130903111:
				bindFundInfo(item, helper);
				// Up to four tags fill the optional, keepRun, fragmental and withdraw views in
				// that order.
				String[] tags = item.labels;
				// The summary is bound before this check, so a fund without tags still
				// shows it.
				if (tags == null || tags.length == 0) {
					break;
				}
				View.OnClickListener onTagClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 以所点标签的文字打开搜索
						SearchFragment.startWithKey((Activity) context, ((TextView) v).getText().toString());
					}
				};
				TextView optional = (TextView) helper.findView(R.id.optional);
				TextView keepRun = (TextView) helper.findView(R.id.keep_run);
				TextView fragmental = (TextView) helper.findView(R.id.fragmental);
				TextView withdraw = (TextView) helper.findView(R.id.withdraw);
				optional.setOnClickListener(onTagClickListener);
				keepRun.setOnClickListener(onTagClickListener);
				fragmental.setOnClickListener(onTagClickListener);
				withdraw.setOnClickListener(onTagClickListener);
				// Only the views for present tags are made visible. For two tags, optional and
				// keepRun get tags[0] and tags[1]; five or more tags show only the first four.
				switch (tags.length) {
					case 1:
						optional.setText(tags[0]);
						optional.setVisibility(View.VISIBLE);
						break;
					case 2:
						optional.setText(tags[0]);
						keepRun.setText(tags[1]);
						optional.setVisibility(View.VISIBLE);
						keepRun.setVisibility(View.VISIBLE);
						break;
					case 3:
						optional.setText(tags[0]);
						keepRun.setText(tags[1]);
						fragmental.setText(tags[2]);
						optional.setVisibility(View.VISIBLE);
						keepRun.setVisibility(View.VISIBLE);
						fragmental.setVisibility(View.VISIBLE);
						break;
					case 0:
						break;
					default:
						optional.setText(tags[0]);
						keepRun.setText(tags[1]);
						fragmental.setText(tags[2]);
						withdraw.setText(tags[3]);
						optional.setVisibility(View.VISIBLE);
						keepRun.setVisibility(View.VISIBLE);
						fragmental.setVisibility(View.VISIBLE);
						withdraw.setVisibility(View.VISIBLE);
				}
				break;
			case 2130903114:
				// Currency funds swap the column title layout for a single-title layout with their
				// own heading.
				if (item.isCurrency) {
					helper.setText2(R.id.currency_history_title_first, activity.getString(2131100147));
					helper.findView(R.id.currency_history_title_layout).setVisibility(View.GONE);
					helper.findView(R.id.currency_history_title_first_layout).setVisibility(View.VISIBLE);
				}
				ListView historyListView = (ListView) helper.findView(R.id.fund_history_list);
				helper.findView(R.id.history_title).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The full history screen gets the fund code and currency flag, plus
						// companyName and establishDate under the two info keys.
						final Bundle bundle = new Bundle();
						bundle.putString("argFundCode", item.fundCode);
						bundle.putBoolean("argIsCurrency", item.isCurrency);
						bundle.putString("strCurrentFundInfo", item.companyName);
						bundle.putString("strCompareFundInfo", item.establishDate);
						LogUtils.debug("hehehe", item.fundCode + "");
						TerminalTitleActivity.start(FinanceApplication.getCurrentApplication(), HistoricalNetFragment.class, bundle);
					}
				});
				// Non-currency rows show date, unit and accumulated value to four decimals and a
				// colored range. Currency rows show the accumulated value colored with "%"
				// appended.
				historyListView.setAdapter(!item.isCurrency ? new CommonAdapter(FinanceApplication.getCurrentApplication(), item.tabs, 2130903133) {

					@Override
					public void convert(CommonAdapter$ViewHolder helper, Object o, int position) {
						FundDetailFragment$FundNetHistoricalItem historyItem = (FundDetailFragment$FundNetHistoricalItem) o;
						helper.setText2(R.id.date, historyItem.date + "");
						helper.setText2(R.id.net_value, Methods.formatFourDecimals(historyItem.unitValue) + "");
						helper.setText2(R.id.accumulated_value,
								Methods.formatFourDecimals(historyItem.accumulatedValue) + "");
						helper.setColorText(R.id.history_value, historyItem.range + "");
					}
				} : new CommonAdapter(FinanceApplication.getCurrentApplication(), item.tabs, 2130903132) {

					@Override
					public void convert(CommonAdapter$ViewHolder helper, Object o, int position) {
						FundDetailFragment$FundNetHistoricalItem historyItem = (FundDetailFragment$FundNetHistoricalItem) o;
						helper.setText2(R.id.currency_date, historyItem.date + "");
						helper.setText2(R.id.currency_net_value, Methods.formatFourDecimals(historyItem.unitValue) + "");
						helper.setColorText(R.id.currency_accumulated_value,
								Methods.formatFourDecimals(historyItem.accumulatedValue) + "%");
					}
				});
				break;

			case 2130903149:
				chartLayout = (ChartLineLayout) helper.findView(R.id.chart_layout);
				// A fresh presenter is made on each bind and passed to ChartOnClick, so a period
				// reload writes into this same item and then hides this presenter's loading.
				chartPresenter = new ChartPresenter(chartLayout);
				chartPresenter.updateChart(item.fundList, item.minValue, item.maxValue, true);
				LinearLayout legendLayout = (LinearLayout) chartLayout.findViewById(R.id.positive_values);
				ChartPresenter.showLegend(item.fundList, legendLayout);
				FundDatailAdapter$ChartOnClick click = new FundDatailAdapter$ChartOnClick(this, item, chartPresenter);
				chartLayout.setChartClickListener(click);
				// Re-selects the period stored on the item, so the highlighted period survives the
				// redraw after a reload.
				chartLayout.selectPeriod(item.chartPeriod);
				// riskLevel 5 funds get a fixed seven-day annualized title and hide special_text.
				if (item.riskLevel == 5) {
					chartLayout.setTextById(R.id.fund_income, "七日年化走势");

					chartLayout.setViewVisibility(R.id.special_text, View.GONE);

					chartLayout.setValuesVisible(true);
				} else {
					String history_title_str = FinanceApplication.getCurrentApplication().getString(2131100449);
					chartLayout.setTextById(R.id.fund_income, history_title_str);

					chartLayout.setValuesVisible(true);
				}
				break;
			case 2130903095:
				CommentPresenter$CommentItem comment = item.commentItem;
				// A comment row without commentItem is left as laid out.
				if (comment != null) {
					helper.setText2(R.id.comment_user_name, "" + comment.authorName);
					helper.setText2(R.id.comment_time, "" + Methods.formatRelativeTime(comment.createTime));
					helper.setText2(R.id.comment_context, "" + comment.comment);
					helper.setHeadUrl(R.id.comment_user_head, comment.authorHeaderUrl);
					helper.setItemVisible(R.id.ListViewDividerDashLine, position);
				}
				break;
			case 2130903109:
				helper.getView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the comment screen with the item's pageIndex.
						CommentFragment.launch(activity, item.pageIndex);
					}
				});
				break;
			case 2130903136:
				// This one bundle holding the fund code is shared by the three click listeners
				// below.
				final Bundle bundle = new Bundle();
				bundle.putString("argFundCode", item.fundCode);
				helper.setText2(R.id.strategy_content, item.strategy);
				helper.setText2(R.id.top_earnings, item.profitText);
				TextView textView = (TextView) helper.findView(R.id.top_earnings);
				// Adds strike-through to the paint's existing flags.
				textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 删除线
				// Strike-through earnings are shown only for non-risk-5 funds that have
				// profitText.
				if (item.riskLevel != 5 && !TextUtils.isEmpty(item.profitText))
					textView.setVisibility(View.VISIBLE);
				else
					textView.setVisibility(View.GONE);

				// The default is written back to the item, so later binds see "0.00%" too.
				if (TextUtils.isEmpty(item.incomeText))
					item.incomeText = "0.00%";
				helper.setText2(R.id.expected_income, item.incomeText);

				helper.findView(R.id.expectation_layout).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TerminalActivity.startFragment(FinanceApplication.getCurrentApplication(), ExchangeRateFragment.class, bundle);
					}
				});
				helper.findView(R.id.expected_layout).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TerminalActivity.startFragment(FinanceApplication.getCurrentApplication(), FundSurveyFragment.class, bundle);
					}
				});
				//基金经理
				helper.findView(R.id.fund_method_layout).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TerminalTitleActivity.start(FinanceApplication.getCurrentApplication(), FundManagerFragment.class, bundle);
					}
				});
				// The resource string is a format pattern into which the benchmark is inserted.
				String bentchmarkText = FinanceApplication.getCurrentApplication().getString(2131100454);
				helper.setText2(R.id.bandwidth_content, String.format(bentchmarkText, item.benchmark));
				helper.setText2(R.id.base_income_dividend, item.dividendPolicy);
				// bondRatio must be non-null because it is trimmed.
				helper.setText2(R.id.stock_compare_num, item.bondRatio.trim());
				helper.setText2(R.id.bond_compare_num, item.ratingLabel);
				helper.setText2(R.id.fund_profit_rank, item.rankText);
				helper.setText2(R.id.fund_method_layout, item.purchaseLimit);
				helper.setText2(R.id.funddetail_tips, item.stockHoldingNote);

				break;

		}

	}

	@Override
	public void onStateChanged(int scrollState) {
		// Values past the last position are ignored; with 5 items, anything above 4 returns early.
		if (scrollState > getCount() - 1)
			return;
		getItem(scrollState);
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		// The header text is chosen from the item's title: "commentTag" is matched as a suffix,
		// the others exactly. Only "incomeTag" shows the two value columns, and any other title
		// leaves the header unchanged.
		FundItem item = (FundItem) getItem(position);
		String title = item.title;
		if (!TextUtils.isEmpty(title)) {
			TextView titleTextView = (TextView) header.findViewById(R.id.date);
			TextView firstTextView = (TextView) header.findViewById(R.id.custom_value);
			TextView secondTextView = (TextView) header.findViewById(R.id.compare_value);
			if (title.endsWith("commentTag")) {
				titleTextView.setText(FinanceApplication.getCurrentApplication().getText(2131100412));
				firstTextView.setVisibility(View.GONE);
				secondTextView.setVisibility(View.GONE);
			} else if (title.equals("infotag")) {
				titleTextView.setText(FinanceApplication.getCurrentApplication().getText(2131100411));
				firstTextView.setVisibility(View.GONE);
				secondTextView.setVisibility(View.GONE);
			} else if (title.equals("incomeTag")) {
				titleTextView.setText(FinanceApplication.getCurrentApplication().getText(2131100403));
				firstTextView.setVisibility(View.VISIBLE);
				secondTextView.setVisibility(View.VISIBLE);
			} else if (title.equals("charttag")) {
				titleTextView.setText(FinanceApplication.getCurrentApplication().getText(2131100402));
				firstTextView.setVisibility(View.GONE);
				secondTextView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public int getHeaderState(int position) {
		// Returns 0 for an empty adapter or a position of 0 or less, and 1 for position 1. From
		// position 2 on it returns 2 when this item's title differs from the next one, otherwise
		// 1. With titles "infotag" at 3 and "incomeTag" at 4, position 3 yields 2. A missing item
		// or title yields 1.
		int realPosition = position;
		if (getCount() == 0 || realPosition <= 0) {
			return 0;
		} else if (realPosition == 1) {
			return 1;
		}
		FundItem item0, item1;
		item0 = (FundItem) getItem(position);
		item1 = (FundItem) getItem(position + 1);

		if (item0 == null || item1 == null || item0.title == null || item1.title == null)
			return 1;
		else {
			String debugText = "position＝" + position + "  " + item0.title + " =" + item1.title;
		}

		// 相邻两项的分组标题不同时，固定标题被推上去
		if (item0.title.equals(item1.title) == false) {
			return 2;
		}

		return 1;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every scroll callback passes the first visible position so the pinned header state and
		// text are worked out again.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Releases only the most recently bound chart layout and does nothing when no chart row has
	 * been bound.
	 */
	public final void recycle() {
		if (chartLayout != null) {
			chartLayout.recycle();
		}
	}
}
