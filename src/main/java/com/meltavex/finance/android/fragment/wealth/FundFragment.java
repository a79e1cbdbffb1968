/*
 * Shows fund holdings: a list header with totals, a rate figure, a line chart and its legend,
 * above one row per held fund with buy and sell buttons. initViews builds the header and the list,
 * and onViewsReady wires the top bar's orders button. onRetryClick fetches holdings through
 * ServiceProvider, caches the accepted JSON, parses it into the shared data field and posts
 * setContentView to the UI thread. Pull-to-refresh and a result for request code 20 both go back
 * through onRetryClick. FundAdapter binds each FundItemData to a row and opens trade or detail
 * screens from it.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.wealth.model.FundData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.ChartValueFormatter;
import com.meltavex.finance.android.utils.JsonFileUtil;
import com.meltavex.finance.android.utils.JsonFileUtil$JSONCACHETYPE;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.CircleView;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

/**
 * 我的基金
 */

public class FundFragment extends BaseFragment implements IXListViewListener {
    /**
     * Null until the first accepted response. setContentView reads it without a check, so it must
     * only run after onRetryClick has assigned it.
     */
    FundData data;

    XListView listView;
    private FundAdapter adapter;
    private LineChart lineChart;
    private TextView emptyView;

    private CountTextView totalAssetsView;
    private CountTextView incomeView;
    private CountTextView principalView;
    private CountTextView rateView;
    private LinearLayout legendContainer;

    /**
     * Added as a list header, so the totals, chart and empty notice scroll together with the fund
     * rows.
     */
    private View headerView;

    private TopActionBar topActionBar;

    /**
     * Opens this fragment inside TerminalActivity with no arguments.
     */
    public static void start(Context context) {
        TerminalActivity.startFragment(context, FundFragment.class, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fund_layout;
    }

    @Override
    protected void initViews() {
        // Inflated without a parent because the list, not a container, takes it as a header view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .my_fund_header, null, false);

        totalAssetsView = (CountTextView) headerView.findViewById(R.id.total_asset);
        totalAssetsView.setShowType(2);
        incomeView = (CountTextView) headerView.findViewById(R.id.expected_income_amount);
        principalView = (CountTextView) headerView.findViewById(R.id.deposit_amount);
        emptyView = (TextView) headerView.findViewById(R.id.fund_empty_view);
        // The text is wrapped in a SpannableString and the view uses LinkMovementMethod, so
        // clickable spans in it can take taps. The transparent highlight keeps a tapped span from
        // being tinted.
        SpannableString ss = new SpannableString(activity.getString(R.string
                .my_oder_empty_buy));
        emptyView.setText(ss);
        emptyView.setHighlightColor(Color.TRANSPARENT);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());

        headerView.findViewById(R.id.fund_breif_layout);
        rateView = (CountTextView) headerView.findViewById(R.id.annual_rate);
        lineChart = (LineChart) headerView.findViewById(R.id.line_chart);
        ChartUtil.styleLineChart(lineChart);
        legendContainer = (LinearLayout) headerView.findViewById(R.id.line_chart_legend_layout);

        // contentView is the layout from getLayoutId, while the figures above come from the
        // separate header layout.
        topActionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        topActionBar.setTitle(getString(R.string.my_fund_title));
        topActionBar.setButtonText(getString(R.string.top_bar_orders), 4);

        listView = (XListView) contentView.findViewById(R.id.xlistview);
        // Only pull-to-refresh is enabled, and every refresh replaces the whole list with one
        // response.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.addHeaderView(headerView);

        // Starts with an empty list, so the list shows only the header until data arrives.
        adapter = new FundAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewsReady() {
        topActionBar.setOnRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                // Each tap builds a new Bundle whose only argument for the orders screen is
                // fromType set to 2.
                Bundle arguments = new Bundle();
                arguments.putInt("fromType", 2);
                MyOrderFragment.start(
                        activity, arguments);
            }
        });
    }

    @Override
    protected void onRetryClick() {
        // A pull already shows the list's own refresh indicator, so the progress overlay is shown
        // only for calls not started by a pull.
        if (!listView.isRefreshing()) {
            showProgress();
        }
        ServiceProvider.getFortuneFund(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Hidden first so the overlay closes on every outcome, including a null or
                // rejected response.
                hideProgress();
                if (response != null) {
                    JsonObject result = (JsonObject) response;
                    boolean dataOk = ServiceError.handleError(result, true);
                    if (dataOk) {
                        // Only responses that handleError accepts are written to the ownFundType
                        // cache, so a rejected call does not overwrite it.
                        JsonFileUtil.save(JsonFileUtil$JSONCACHETYPE.ownFundType, response);
                        // Parsed on the callback's thread. Only the view binding is posted to the
                        // UI thread, and getActivity() is called only after the isFragmentActive
                        // check passes.
                        data = new FundData(result);
                        if (Methods.isFragmentActive(FundFragment.this)) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    setContentView();
                                }
                            });
                        }
                    }
                }
                // Runs whether or not handleError accepted the data, so a rejected pull still
                // ends its refresh animation. A null response runs this too.
                if (Methods.isFragmentActive(FundFragment.this)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 20 the holdings are reloaded, so changes made
        // on the launched screen show here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    onRetryClick();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The renderer is recycled after super.onDestroy. The null checks cover a chart that was
        // never found and a renderer that is not set.
        super.onDestroy();
        if (lineChart != null && lineChart.getRenderer() != null) {
            ((LineChartRenderer )lineChart.getRenderer()).recycle();
        }
    }

    public void onPause2() {
    }

    @Override
    public void onRefresh() {
        onRetryClick();
    }

    public void onVisibilityChanged(int visibility) {}

    void setContentView() {
        // Each header figure is written through setNumberText, and the total asset view then also
        // animates to the same value, cast to float.
        setNumberText(totalAssetsView, data.fundAmount);
        totalAssetsView.showNumberWithAnimation((float) data.fundAmount);
        setNumberText(incomeView, data.fundIncomeToday);
        setNumberText(principalView, data.fundIncomeAmount);
        setNumberTextWithSuffix(rateView, data.fundIncomeRate, "%");

        // The adapter gets the list in both branches, so an empty response also clears rows left
        // from an earlier load. Only the empty notice's visibility differs.
        if (data.funds.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(data.funds);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(data.funds);
        }

        LineChartConfig lineChartConfig = data.lineChartConfig;
        // The server config is adjusted before binding: values use ChartValueFormatter(2), the
        // chart's built-in legend is turned off in favour of the custom one built below, and a
        // fixed title is set. bindLineChart is still called when the config is null.
        if (lineChartConfig != null) {
            lineChartConfig.valueFormatter = new ChartValueFormatter(2);
            lineChartConfig.showLegend = false;
            lineChartConfig.title = "暂无回报";
        }
        ChartUtil.bindLineChart(lineChart, lineChartConfig);
        lineChart.invalidate();

        if (data.lineChartConfig != null) {
            ArrayList yValues = data.lineChartConfig.yValues;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Cleared first so each refresh rebuilds the legend instead of appending a second
            // copy.
            legendContainer.removeAllViews();
            // One legend entry per chart line, in yValues order. For example, a config with two
            // lines yields two entries, each with a circle and a title in that line's color.
            for (int i = 0; i < yValues.size(); i++) {
                BaseLineChartData chartLine = (BaseLineChartData) yValues.get(i);
                View item = inflater.inflate(R.layout.chart_legend_item, null);
                // setPadding takes pixels, so this spacing does not follow screen density, unlike
                // the 14dip text size below.
                item.setPadding(15, 10, 15, 10);
                CircleView circleView = (CircleView) item.findViewById(R.id.legend_circle);
                TextView titleView = (TextView) item.findViewById(R.id.legend_title);
                circleView.setColor(chartLine.color);
                titleView.setText(chartLine.title);
                titleView.setTextColor(chartLine.color);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                legendContainer.addView(item);
            }
        }
    }

    /**
     * Binds FundItemData rows. items is the very list passed to setItems, so it holds whatever the
     * last setContentView handed over.
     */
    private class FundAdapter extends BaseAdapter {
        /**
         * Holder of the row currently being bound. It is reassigned on every getView call and used
         * only within that call.
         */
        private ItemControllers itemControllers;
        private ArrayList items = new ArrayList();

        public void setItems(ArrayList items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Declared final so the click listeners below capture this row's item. A recycled view
            // gets new listeners bound to its new item on each call.
            final FundData.FundItemData data = (FundData.FundItemData) items.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.my_fund_item, null);
                itemControllers = new ItemControllers();
                itemControllers.titleView = (TextView) convertView.findViewById(R.id.fund_title);
                itemControllers.amountView = (CountTextView) convertView.findViewById(R.id
                        .fund_asset);
                itemControllers.profitView = (CountTextView) convertView.findViewById(R.id
                        .fund_profit);
                itemControllers.rateView = (CountTextView) convertView.findViewById(R.id
                        .fund_rate_text_view);
                itemControllers.buyButton = (Button) convertView.findViewById(R.id
                        .fund_buy_button);
                itemControllers.sellButton = (Button) convertView.findViewById(R.id
                        .fund_sell_button);

                convertView.setTag(itemControllers);
            } else {
                itemControllers = (ItemControllers) convertView.getTag();
            }
            itemControllers.titleView.setText(data.fundName);
            // The text shrinks to 14dip when the value's string form is longer than nine
            // characters. For example, 1234567.89 has ten characters and gets the smaller size,
            // while 12345.6 keeps the layout's size.
            if (String.valueOf(data.fundAmount).length() > 9) {
                itemControllers.amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            }
            setNumberText(itemControllers.amountView, data.fundAmount);
            if (String.valueOf(data.incomeAmount).length() > 9) {
                itemControllers.profitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            }
            setNumberText(itemControllers.profitView, data.incomeAmount);
            if (String.valueOf(data.holdingVolumn).length() > 9) {
                itemControllers.rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            }
            setNumberText(itemControllers.rateView, data.holdingVolumn);

            // A holding volume of zero or less shows the fund_yd_text label in green. Any positive
            // volume shows fund_sg_text in red.
            if (data.holdingVolumn <= 0d) {
                itemControllers.buyButton.setText(getResources().getString(R.string.fund_yd_text));
                itemControllers.buyButton.setTextColor(FinanceApplication.getCurrentApplication().getResources()
                        .getColor(R.color.color_green));
            } else {
                itemControllers.buyButton.setText(getResources().getString(R.string.fund_sg_text));
                itemControllers.buyButton.setTextColor(FinanceApplication.getCurrentApplication().getResources()
                        .getColor(R.color.color_red));
            }

            itemControllers.buyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying launches only when holdingVolumn is positive. At zero or below, the
                    // button keeps its label but taps do nothing. TradeFragment gets type 2 here
                    // and 1 from the sell button, both with 0 and the fund's code, name and
                    // product id.
                    if (!(data.holdingVolumn <= 0d)) {
                        TradeFragment.launch(activity, 2,
                                0, data.fundCode, data.fundName, data.productId);
                    }
                }
            });
            itemControllers.sellButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeFragment.launch(activity, 1, 0,
                            data.fundCode, data.fundName, data.productId);
                }
            });

            // Tapping the row outside its buttons opens FundDetailFragment for the same product.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FundDetailFragment.open(getActivity(), data.productId, data.fundCode, data.fundName);
                }
            });

            return convertView;
        }
    }

    /**
     * View lookups for one fund row, stored as the row view's tag so a recycled row skips
     * findViewById.
     */
    static class ItemControllers {
        public TextView titleView;
        public CountTextView amountView;
        public CountTextView profitView;
        public CountTextView rateView;
        public Button buyButton;
        public Button sellButton;
    }
}
