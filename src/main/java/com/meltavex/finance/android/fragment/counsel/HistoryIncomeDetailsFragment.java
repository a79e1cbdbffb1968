/*
 * Shows a portfolio's historical income: a line chart for a selectable range, a table of period
 * returns against a comparison index, yesterday's income, the income difference against that
 * index, the investor count, and a subscribe button. initViews reads the portfolio id and the
 * subscribe flag and wires up the views. onViewCreated then loads one month of data. Choosing
 * another range in the chart reloads with that number of months. Each response is parsed on its
 * callback into the fragment's fields. The views are then updated together in one runnable on the
 * UI thread, and only while the fragment is still active.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.CircleView;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class HistoryIncomeDetailsFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * The same key is written by launch and read back in initViews.
     */
    private static final String BUNDLE_PORTFOLIO_ID_KEY = "portfolioId";

    // 列表框
    private ListView listView;
    CommonAdapter adapter;
    /**
     * The adapter is built on this list. It is cleared and refilled on every successful response
     * and handed to the adapter again on the UI thread.
     */
    List<FundDetailFragment$FundCompareItem> compareItems = new ArrayList<FundDetailFragment$FundCompareItem>();
    private ScrollView scrollView;

    // 折线图
    ChartLineLayout chartLayout;
    LineChartConfig chartConfig;
    LinearLayout legendLayout;

    ColorTextView yesterdayIncomeView;
    ColorTextView compareIncomeView;
    TextView compareNameView;
    TextView compareLabel;
    TextView investorNumView;

    private Button subscribeButton;

    // 数据
    private long portfolioId; // 组合id
    /**
     * Read once in initViews, so a later change to the user flag is not seen until the views are
     * set up again.
     */
    private boolean canSubscribe; // 是否可定购
    String yesterdayIncome;
    String compareIncome;
    String compareName;
    String portfolioName;
    int investorNum;
    /**
     * Holds the range of the latest request so that tapping the range already shown does not
     * refetch. It starts at 1 to match the first load in onViewCreated.
     */
    int chartRangeMonths = 1; // 折线图范围: 1,3,6,12 月

    @Override
    protected int getLayoutId() {
        return R.layout.history_income;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0 when the arguments carry no id, and that 0 is then sent in the
            // request.
            portfolioId = bundle.getLong(BUNDLE_PORTFOLIO_ID_KEY, 0);
        }

        SettingManager mgr = SettingManager.getInstance();
        canSubscribe = mgr.isUserFlagSet();

        // initialize
        scrollView = (ScrollView) rootLayout.findViewById(R.id.scroll_view);
        // The scroll view is allowed to take focus before its children. Each touch requests focus
        // for it, and returning false leaves the touch to be handled normally, so scrolling still
        // works.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocusFromTouch();
                return false;
            }
        });

        listView = (ListView) rootLayout.findViewById(R.id.fund_detail_pe_list);

        // Each row shows the period name and then sets the portfolio value and the index value
        // only when they are non-empty. An empty value leaves that text view untouched.
        adapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), compareItems, R.layout.item_history_income_details) {

            @Override
            public void convert(CommonAdapter$ViewHolder holder, Object data, int position) {
                FundDetailFragment$FundCompareItem item = (FundDetailFragment$FundCompareItem) data;
                holder.setText2(R.id.period_title, "" + item.period);
                if (!TextUtils.isEmpty(item.value)) {
                    holder.setColorText(R.id.period_pe_value, "" + item.value);
                }
                if (!TextUtils.isEmpty(item.baseValue)) {
                    holder.setColorText(R.id.period_value, "" + item.baseValue);
                }
                // The divider is hidden on every row.
                holder.setVisibility2(R.id.list_divider, View.GONE);
            }
        };
        listView.setAdapter(adapter);

        // 设置折线图参数
        chartLayout = (ChartLineLayout) rootLayout.findViewById(R.id.chart_group);
        chartLayout.setTextById(R.id.explain_tv, FinanceApplication.getCurrentApplication().getString(R.string.income_explain));

        // chartClickListener is a field initializer, so it already exists when initViews runs.
        chartLayout.setChartClickListener(chartClickListener);
        chartLayout.setValuesVisible(true);
        legendLayout = chartLayout.getValuesLayout();

        compareNameView = (TextView) rootLayout.findViewById(R.id.compare_name_tv);
        yesterdayIncomeView = (ColorTextView) rootLayout.findViewById(R.id.yesterday_income_tv);
        compareIncomeView = (ColorTextView) rootLayout.findViewById(R.id.compare_income_tv);
        compareLabel = (TextView) rootLayout.findViewById(R.id.compare_income_label);
        investorNumView = (TextView) rootLayout.findViewById(R.id.investor_tv);
        subscribeButton = (Button) rootLayout.findViewById(R.id.subscribe_btn);
        subscribeButton.setOnClickListener(this);

        setTitle("历史收益率");
        showTitleBarPart(BaseTitleFragment.TitleBarType.LEFT_TITLEBAR_LAYOUT, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 finishes the host activity with RESULT_OK. Any other result reloads data
        // with the one-month range, whatever chartRangeMonths currently holds.
        switch (requestCode) {
            case 9:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            default:
                loadData(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run when initViews never assigned the chart.
        if (chartLayout != null) {
            chartLayout.recycle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses one month, the same as the initial chartRangeMonths.
        loadData(1);
    }

    void loadData(int months) {
        // Shows the chart's loading state on the UI thread, then sends the request with
        // dataResponse as its callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chartLayout.showLoading();
            }
        });
        ServiceProvider.getPortfolioIncomeDetail(dataResponse, portfolioId, months);
    }

    /**
     * Parses the income response into the fields and then updates the views. A null response
     * returns without hiding the chart's loading state.
     */
    private INetResponse dataResponse = new INetResponse() {
        @Override
        public void onResponse(INetRequest req, JsonValue response) {

            if (response == null) return;

            JsonObject jsonResponse = (JsonObject) response;
            Logger.debug("HistoryIncomeDetailsFragment");
            Logger.json(jsonResponse.toJsonString());
            // When handleError reports a failure, only the loading state is cleared, and only if
            // the fragment is still active. The earlier data and views stay as they were.
            if (!ServiceError.handleError(jsonResponse, true)) {
                if (Methods.isFragmentActive(HistoryIncomeDetailsFragment.this)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chartLayout.hideLoading();
                        }
                    });
                }
                return;
            }

            // 组合收益曲线
            chartConfig = ChartUtil.buildGroupChartConfig(jsonResponse);

            // Index表
            compareItems.clear();
            // 组合表现
            String currRange = jsonResponse.getString("currRange");
            // The items were cleared just above, so an empty currRange leaves the table empty. The
            // string must hold at least four '|'-separated values; for example "1.2|3.4|5.6|7.8"
            // gives 近一月 = 1.2 up to 近一年 = 7.8. The bar is escaped because split takes a regular
            // expression.
            if (!TextUtils.isEmpty(currRange)) {

                String[] periodValues = currRange.split("\\|");
                String[] returnValues = currRange.split("\\|");
                String[] periodName = {"近一月", "近三月", "近半年", "近一年"};
                if (periodValues != null && returnValues != null && compareItems != null) {
                    for (int i = 0; i < periodName.length; i++) {
                        FundDetailFragment$FundCompareItem compareItem = new FundDetailFragment$FundCompareItem();
                        compareItem.period = periodName[i];
                        compareItem.value = periodValues[i];
                        compareItems.add(compareItem);
                    }
                }
            }

            // Index
            String indexRange = jsonResponse.getString("compareRange");
            // This fills baseValue into the rows created from currRange above, so it must run after
            // them; without currRange there are no rows to fill. compareRange also needs at least
            // four '|'-separated values.
            if (!TextUtils.isEmpty(indexRange) && compareItems != null) {
                String[] periodValues = indexRange.split("\\|");
                String[] returnValues = indexRange.split("\\|");
                String[] periodName = {"1月", "3月", "半年", "1年"};
                if (periodValues != null && returnValues != null) {
                    for (int i = 0; i < periodName.length && i < compareItems.size(); i++) {
                        compareItems.get(i).baseValue = returnValues[i];
                    }
                }
            }

            yesterdayIncome = jsonResponse.getString("yesterdayIncome");
            compareIncome = jsonResponse.getString("compareIncome");
            // Prefixes "+" only to strictly positive values: "12.5" becomes "+12.5", while "0.00",
            // "-3" and a non-numeric value stay as they are.
            if (compareIncome != null && !compareIncome.startsWith("-")) {
                if (Methods.parseDouble(compareIncome) > 0.000000001) {
                    compareIncome = String.format("+%s", compareIncome);
                }
            }

            // The count arrives as a number and is truncated to an int by the cast.
            investorNum = (int) jsonResponse.getNum("investorNum");
            portfolioName = jsonResponse.getString("portfolioName");

            JsonArray compareValueMap = jsonResponse.getJsonArray("compareValueMap");
            // Only the first comparison entry's name is used, and two full index names are
            // shortened. When the array is missing or empty, compareName keeps its value from the
            // previous response.
            if (compareValueMap != null && compareValueMap.size() > 0) {
                JsonObject firstCompare = (JsonObject) compareValueMap.get(0);
                compareName = firstCompare.getString("name");
                if (compareName != null && compareName.equals("中证全债指数")) {
                    compareName = "中证全债";
                } else if (compareName != null && compareName.equals("沪深300指数")) {
                    compareName = "沪深300";
                }
            }

            // 刷新Ui
            if (Methods.isFragmentActive(HistoryIncomeDetailsFragment.this)) {
                // Every view update happens in this single UI-thread runnable. It reads the fields
                // written above on the callback thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // 更新折线图
                        chartLayout.hideLoading();

                        LineChartConfig config = chartConfig;
                        // The chart is bound and then invalidated so the new data is redrawn right
                        // away.
                        ChartUtil.bindLineChart(chartLayout.getChart(), config);
                        chartLayout.getChart().invalidate();

                        // 更新图例Label
                        if (chartConfig != null) {
                            ArrayList<BaseLineChartData> draws = chartConfig.yValues;
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            // The legend is rebuilt from scratch on each response, so switching
                            // ranges does not pile up entries.
                            legendLayout.removeAllViews();
                            for (int i = 0; i < draws.size(); i++) {
                                BaseLineChartData draw = draws.get(i);
                                View view = inflater.inflate(R.layout.item_chart_legend,
                                        null);

                                // setPadding takes raw pixels. The first entry gets a 15 px left
                                // inset and later ones 35 px, which spaces the entries apart in
                                // the row.
                                if (i == 0) {
                                    view.setPadding(15, 10, 15, 10);
                                } else {
                                    view.setPadding(35, 10, 15, 10);
                                }

                                // 圆点
                                CircleView point = (CircleView) view.findViewById(R.id.draw_point);
                                // 标签文字
                                TextView label = (TextView) view.findViewById(R.id.draw_label);
                                point.setColor(draw.color);

                                label.setText(draw.title);
                                label.setTextColor(draw.color);
                                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                                legendLayout.addView(view);

                            }
                        }

                        // The same compareItems list is handed back to the adapter, which makes
                        // the refilled rows show.
                        adapter.setItems(compareItems);

                        compareNameView.setText(compareName);
                        yesterdayIncomeView.setSignedText(yesterdayIncome);
                        investorNumView.setText(Integer.toString(investorNum));
                        compareIncomeView.setSignedText(compareIncome);
                        // The label is built from compareName by String.format, so a null name
                        // shows as the text "null".
                        compareLabel.setText(String.format("与%s相比（元）", compareName));

                        setTitle("历史收益率-" + portfolioName);
                    }
                });
            }
        }
    };

    /**
     * Maps each range button to a month count: ONE_MOUNTH is 1, SEASON is 3, HALF_YEAR is 6 and
     * YEAR is 12. A reload happens only when that count differs from chartRangeMonths, which is
     * updated before the request.
     */
    private IChartView.ChartClick chartClickListener = new IChartView.ChartClick() {
        @Override
        public void onTypeSelected(IChartView.ClickType type) {
            switch (type) {
                case ONE_MOUNTH:
                    if (chartRangeMonths != 1) {
                        chartRangeMonths = 1;
                        loadData(1);
                    }
                    break;
                case SEASON:
                    if (chartRangeMonths != 3) {
                        chartRangeMonths = 3;
                        loadData(3);
                    }
                    break;
                case HALF_YEAR:
                    if (chartRangeMonths != 6) {
                        chartRangeMonths = 6;
                        loadData(6);
                    }
                    break;
                case YEAR:
                    if (chartRangeMonths != 12) {
                        chartRangeMonths = 12;
                        loadData(12);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribe_btn:
                // Users allowed to subscribe trigger trade action 9 with the portfolio id.
                // Otherwise the user may be redirected to login, and the "not allowed" toast shows
                // only when no redirect happened.
                if (canSubscribe) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("portfolioId", portfolioId);
                    ServiceProvider.handleTradeAction(9, bundle);
                } else {
                    boolean redirect = UserInfo.getInstance().redirectToLoginIfNeeded();
                    if (!redirect) {
                        Toast.makeText(getActivity(), R.string.not_allow_subcribe, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Entry point for other screens: it puts the id under the key read by initViews and opens this
     * fragment inside TerminalTitleActivity.
     */
    public static void launch(Context context, long portfolioId) {

        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_PORTFOLIO_ID_KEY, portfolioId);

        // launch
        TerminalTitleActivity.start(context, HistoryIncomeDetailsFragment.class, bundle);
    }
}
