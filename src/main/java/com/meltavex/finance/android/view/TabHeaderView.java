/*
 * Header view for a portfolio that, through bindData, shows the name, an animated return rate
 * colored by its sign, an optional risk score, a comment, a color legend and a pie chart of fund
 * proportions. What is shown depends on displayType, which must be set before bindData to take
 * effect. Clicks on the return-rate row and on the issue icon read the last bound data, so they
 * expect bindData to have been called with a non-null object. recycle hands the chart's renderer
 * its recycle call when the view is done with.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BasePieChartData;
import com.meltavex.finance.android.data.PieChartConfig;
import com.meltavex.finance.android.data.PortfolioDetailDataV3;
import com.meltavex.finance.android.data.PortfolioDetailDataV3$FundItem;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户管理的tab header view
 *
 */
public class TabHeaderView extends RelativeLayout {

    /**
     * 0 是组合详情 1是账户管理
     */
    private int displayType = 0;
    private CountTextView valueText;
    private ImageView issueImage;
    private TextView titleText;
    private LinearLayout historyLayout;
    private PieChart pieChart;
    private TextView rateLabelText;
    private CountTextView returnCountText;
    private TextView commentText;
    private TextView valueLabelText;
    private LinearLayout legendLayout;

    /**
     * 分类饼图图标配置
     */
    private PieChartConfig pieChartConfig;
    /**
     * Created on the first tap of the issue icon and reused after that, so its text stays the
     * notice of the data bound at that time.
     */
    PopupWindow issuePopup;
    PortfolioDetailDataV3 data;
    public Context context;
    public TabHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tab_header_view, this);
        findViewById(R.id.ll_top_bar_container);

        pieChart = (PieChart) findViewById(R.id.pie_chart);
        pieChart.n(false);
        pieChart.r("");

        titleText = (TextView) findViewById(R.id.text_title);
        rateLabelText = (TextView) findViewById(R.id.text_rate_label);
        returnCountText = (CountTextView) findViewById(R.id.text_return_percent);
        returnCountText.setShowType(4);
        legendLayout = (LinearLayout) findViewById(R.id.ll_legend);

        commentText = (TextView) findViewById(R.id.text_comment);

        valueLabelText = (TextView) findViewById(R.id.text_value_label);
        valueText = (CountTextView) findViewById(R.id.text_value);
        issueImage = (ImageView) findViewById(R.id.img_issue);

        findViewById(R.id.my_assets_btn);

        historyLayout = (LinearLayout) findViewById(R.id.ll_return_rate);
        findViewById(R.id.img_right_arrow);
        historyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.logObject("TabHeaderView","historyLayout Click");
                // Opens asset management only for portfolios with invested funds; other taps are
                // just logged.
                if(data.isInvest){
                    AssetsManagerFragment.show(context);
                }
            }
        });

        issueImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.logObject("TabHeaderView","issueImage Click");
                if(issuePopup == null){
                    View contentView = LayoutInflater.from(context).inflate(R.layout.layout_issue_tip, null);
                    TextView contentText = (TextView) contentView.findViewById(R.id.text_content);
                    contentText.setText(data.notice);
                    issuePopup = new PopupWindow(contentView,Methods.dp2px(FinanceApplication.getCurrentApplication(), 155),ViewGroup.LayoutParams.WRAP_CONTENT);
                    issuePopup.setOutsideTouchable(true);
                    issuePopup.setFocusable(true);
                    issuePopup.setBackgroundDrawable(new BitmapDrawable());
                    issuePopup.setAnimationStyle(R.style.PopupAnimation);
                }
                // Shown below the icon, shifted 70 dp left and 10 px down.
                issuePopup.showAsDropDown(v, Methods.dp2px(context, -70), 10);
            }
        });

    }

    /**
     * Adds one legend row per distinct color, in list order; a fund whose color already has a row
     * is skipped, so funds sharing a color share the first one's title. The row is inflated before
     * the check, so a skipped row is simply discarded.
     */
    private void addLegendItems(List<PortfolioDetailDataV3$FundItem> items,
                                LinearLayout legendLayout) {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            View view = layoutInflater.inflate(R.layout.layout_legend_item, null);

            CircleView colorView = (CircleView) view.findViewById(R.id.img_legend);
            TextView title = (TextView) view.findViewById(R.id.text_legend_title);

            Integer color = items.get(i).color;

            if (!colors.contains(color)) {
                colors.add(color);
            } else {
                continue;
            }
            colorView.setColor(color);

            // Strips the character 型 from the type name to give a shorter label.
            String legendTitle = items.get(i).investType.replace("型", "");

            title.setText(legendTitle);
            legendLayout.addView(view);
        }
    }

    /**
     * 更新饼图
     */
    private void updatePieChart() {
        // Builds a fresh config on each call, with percentages shown at text size 30.
        pieChartConfig = new PieChartConfig();
        pieChartConfig.showPercent = true;
        pieChartConfig.textSize = 30;
        PieChartConfig chartConfig = pieChartConfig;

        ArrayList<BasePieChartData> pieChartDatas = new ArrayList<BasePieChartData>();
        // Sums proportion per color, so the chart has one slice per legend color. For example,
        // funds (red, 0.3), (blue, 0.5), (red, 0.2) give red 0.5 and blue 0.5.
        Map<Integer, Double> map = new HashMap<Integer, Double>();
        for (int i = 0; i < data.funds.size(); i++) {
            PortfolioDetailDataV3$FundItem item = data.funds.get(i);
            if (map.containsKey(item.color)) {
                map.put(item.color, map.get(item.color) + item.proportion);
            } else {
                map.put(item.color, item.proportion);
            }
        }
        // Slices follow HashMap key order, which need not match the fund or legend order; titles
        // are left empty.
        for (Integer key : map.keySet()) {
            BasePieChartData pieChartData = new BasePieChartData();
            pieChartData.title = "";
            pieChartData.color = key;
            pieChartData.value = (float) ((double) map.get(key));
            pieChartDatas.add(pieChartData);
        }
        chartConfig.items = pieChartDatas;

        ChartUtil.renderPieChart(pieChart, chartConfig);
    }

    public final void bindData(PortfolioDetailDataV3 data) {
        this.data = data;
        // A null argument is stored but updates nothing, leaving the previous content on screen.
        if (data != null) {
            titleText.setText(data.name);

            // Gray for a rate of exactly 0, the plus color above 0 and the minus color below.
            int colorId = R.color.income_rate_plus_gray;
            if (data.realIncomeRate > 0) {
                colorId = R.color.income_rate_plus;
            } else if (data.realIncomeRate < 0) {
                colorId = R.color.income_rate_minus;
            }
            returnCountText.setTextColor(getResources().getColor(colorId));
            returnCountText.showNumberWithAnimation(((float) data.realIncomeRate));

            // A riskScore of -1 means no score, and both score views are hidden. Otherwise the
            // score is formatted with one decimal, e.g. 3.456 gives 3.5.
            if (data.riskScore == -1) {
                valueLabelText.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("###0.0");
                valueText.setText(decimalFormat.format(data.riskScore));
                valueText.setVisibility(View.VISIBLE);
            }
            // Mode 1 hides the issue icon and the score whatever the riskScore is. Mode 0 shows
            // the label only when the score is shown.
            if (displayType == 1) {
                commentText.setText(data.comment);
                issueImage.setVisibility(View.GONE);
                valueLabelText.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
            } else {
                // In mode 0 the comment is built from the risk profile name of the score rather
                // than taken from data.comment.
                commentText.setText("适合"+Methods.getRiskProfileName(data.riskScore));
                issueImage.setVisibility(View.VISIBLE);
                valueLabelText.setVisibility(data.riskScore == -1 ? View.GONE : View.VISIBLE);
            }
            // Legend rows are built only while the legend is empty, so rebinding with other funds
            // keeps the first legend while the pie chart is redrawn.
            if (legendLayout.getChildCount() == 0) {
                addLegendItems(data.funds, legendLayout);
            }
            if(data.isInvest){
                rateLabelText.setText(R.string.fund_history_income_annualized);
            }
            else{
                rateLabelText.setText(R.string.average_simulated_return_rate);
            }

            updatePieChart();
        }
    }

    /**
     * Returns the view showing the return rate, the same one bound in bindData.
     */
    public final View getReturnCountView(int capital) {
        return findViewById(R.id.text_return_percent);
    }

    /**
     * @param displayType 0 组合详情 1 账户管理
     */
    public final void setDisplayType(int displayType) {
        // Read only in bindData, so a change shows at the next bind.
        this.displayType = displayType;
    }
    
    /**
     * Casts what the pie chart's ay() returns to PieChartRenderer and calls its recycle, skipping
     * a null result.
     */
    public final void recycle(){
        if(pieChart != null) {
            if (pieChart.ay() != null) {
                ((PieChartRenderer) pieChart.ay()).recycle();
            }
        }
    }
}
