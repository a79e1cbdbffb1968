/*
 * Shows a portfolio's funds two ways from one list: a pie chart and one clickable row per fund.
 * onFinishInflate must run first, because it finds the row container and the chart that the other
 * methods use. bindPortfolio stores the portfolio and turns each fund's color and proportion into
 * a pie slice. It renders the chart through ChartUtil, then rebuilds the rows. Tapping a row opens
 * that fund's detail screen, and recycle calls recycle on the chart's renderer.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.BasePieChartData;
import com.meltavex.finance.android.data.PieChartConfig;
import com.meltavex.finance.android.data.PortfolioDetailDataV4;
import com.meltavex.finance.android.data.PortfolioDetailDataV4.FundItem;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.view.CircleBorderColorTextView;
import com.meltavex.finance.android.view.CountTextView;

import java.util.ArrayList;

public class FundListLayout extends RelativeLayout {

	private LinearLayout fundItemContainer;
	private PieChart pieChart;

	/**
	 * Starts as an empty portfolio so the field is non-null before the first bind; each
	 * bindPortfolio call replaces it.
	 */
	private PortfolioDetailDataV4 portfolioData = new PortfolioDetailDataV4();
	private PieChartConfig pieChartConfig = new PieChartConfig();

	public FundListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FundListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundListLayout(Context context) {
		super(context);
	}

	//bind组合的数据
	public final void bindPortfolio(PortfolioDetailDataV4 portfolio) {
		this.portfolioData = portfolio;

		// A new config is built on every bind, so slices from an earlier portfolio are not reused.
		pieChartConfig = new PieChartConfig();
		pieChartConfig.showPercent = false;
		pieChartConfig.textSize = 70;
		PieChartConfig config = pieChartConfig;
		ArrayList<BasePieChartData> list = new ArrayList<BasePieChartData>();
		// Builds one slice per fund, in list order. For example, funds with proportions 0.6 and
		// 0.4 become two slices with values 0.6f and 0.4f, each in its fund's color.
		for (int i = 0; i < portfolioData.fundItems.size(); i++) {
			FundItem item = (FundItem) portfolioData.fundItems.get(i);
			BasePieChartData data = new BasePieChartData();
			data.title = "";
			data.color = item.color;
			data.value = (float) item.proportion;
			list.add(data);
		}
		config.items = list;
		ChartUtil.renderPieChart(pieChart, pieChartConfig);
		// Rows are rebuilt after the chart so both show the same portfolioData.
		refreshFundItems();
		invalidate();
	}
	
	private void refreshFundItems() {
		// Clears the old rows first; otherwise each bind would append a second copy of every fund.
		fundItemContainer.removeAllViews();
		for (final FundItem item : (ArrayList<FundItem>) portfolioData.fundItems) {
			//显示为基金类型 + 基金名 + 百分比
			View itemContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_fund_detail, null, false);
			CircleBorderColorTextView tvTypeName = (CircleBorderColorTextView) itemContentView
					.findViewById(R.id.tv_fund_type);
			TextView tvFundName = (TextView) itemContentView
					.findViewById(R.id.tv_fund_name);
			CountTextView ctvFundProportion = (CountTextView) itemContentView.findViewById(R.id.ctv_fund_percentage);
			// The type label removes every 型 character from investType. Its text and background
			// get the same fund color.
			tvTypeName.setText(item.investType.replace("型", ""));
			tvTypeName.setTextColor(item.color);
			tvTypeName.setBackgroundColor(item.color);

			tvFundName.setText(item.name);

			ctvFundProportion.setShowType(4);
			ctvFundProportion.setNumber((float) item.proportion);
			ctvFundProportion.setTextColor(item.color);

			// Each row fills the container's width and takes its own height.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			itemContentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The isMoney flag is true only when investType contains 货币. The fund id is
					// narrowed to int before it is passed to FundDetailFragment.openMonetary.
					boolean isMoney = item.investType.contains("货币");
					FundDetailFragment.openMonetary(getContext(), (int) item.id, item.code, item.name, isMoney);
				}
			});
			fundItemContainer.addView(itemContentView, params);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only once inflation has finished. bindPortfolio and
		// refreshFundItems both depend on these two fields being set here.
		fundItemContainer = (LinearLayout) findViewById(R.id.fund_item_container);
		pieChart = (PieChart) findViewById(R.id.pie_chart);
		pieChart.n(false);
		pieChart.r("");
	}

	public final void recycle() {
		// The null checks let recycle be called before inflation, or when the chart has no
		// renderer.
		if (pieChart != null && pieChart.ay() != null) {
			((PieChartRenderer) pieChart.ay()).recycle();
		}
	}

}
