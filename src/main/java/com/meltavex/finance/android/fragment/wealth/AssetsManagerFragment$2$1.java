/*
 * Fills the screen for an invested user on the UI thread. It shows the order button and the
 * content, puts the header into the list, and fills the header figures, the fund list, the banner,
 * the chart and the chart legend. All of this state lives on the fragment. The network callback
 * sets assetsData before it posts this runnable, so the data is there when run executes.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.ChartValueFormatter;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CircleView;

import java.util.ArrayList;

class AssetsManagerFragment$2$1 implements Runnable {
	private AssetsManagerFragment$2 response;
	AssetsManagerFragment$2$1(AssetsManagerFragment$2 response) {
		this.response = response;
	}

	@Override
	public void run() {
		final AssetsManagerFragment fragment = response.fragment;
		fragment.actionBar.setRightButtonVisible(true);
		// The response has just set hasInvested to true, so the invested title is used.
		fragment.setTitle(fragment.getString(2131100271));
		fragment.contentContainer.setVisibility(View.VISIBLE);
		fragment.listView.hideEmptyView();
		fragment.listView.setErrorViewVisible(false);
		// The header holds the totals, the chart and the legend. The no-investment runnable takes
		// it out again with removeHeaderView.
		fragment.listView.addHeaderView(fragment.mHeaderView);
		// If the text of any one of the three figures is longer than nine characters, all three
		// smaller texts shrink to 13dip together so they stay the same size. For example, a value
		// whose text is 12345.6789 has ten characters and triggers the shrink.
		if(String.valueOf(fragment.assetsData.yesterdayIncome).length() > 9 || String.valueOf(fragment.assetsData.incomeRate).length() > 9
				|| String.valueOf(fragment.assetsData.accumulatedIncome).length() > 9) {
			fragment.dayProfitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			fragment.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			fragment.yieldText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		}
		/**
		 * 设置头部
		 */
		fragment.setNumberText(fragment.totalAmountText, fragment.assetsData.totalAmount);
		// The total is set as text first, then narrowed to float for the animation call.
		fragment.totalAmountText.showNumberWithAnimation((float)fragment.assetsData.totalAmount);
		fragment.dayProfitText.setText(Methods.formatMoney(fragment.assetsData.yesterdayIncome));
		fragment.setNumberTextNoSuffix(fragment.yieldText, Double.valueOf(fragment.assetsData.accumulatedIncome),false);
		fragment.setColoredText(fragment.rateText, Double.valueOf(fragment.assetsData.incomeRate),"%",1,false);
		/**
		 * 其他对象
		 */
		fragment.adapter.setItems(fragment.assetsData.combinedItems);
		// The empty hint inside the header shows only when the list has no items.
		fragment.emptyHintText.setVisibility(fragment.assetsData.combinedItems.size() > 0 ? View.GONE : View.VISIBLE);
		/**
		 * Banner设置
		 */
		if(fragment.assetsData.isTransfer && fragment.assetsData.bannerMsg != null){
			fragment.bannerLayout.setVisibility(View.VISIBLE);
			fragment.bannerText.setText(fragment.assetsData.bannerMsg);
		}else
			fragment.bannerLayout.setVisibility(View.GONE);
		// The formatter, the legend switch and the fixed title are set on the config before
		// binding. A null config still reaches bindLineChart.
		final LineChartConfig config = fragment.assetsData.lineChartConfig;
		if(config != null){
			config.valueFormatter = new ChartValueFormatter(2);
			// The chart's own legend is turned off because a custom legend is built below from the
			// same series.
			config.showLegend = false;
			config.title = "暂无回报";
		}
		ChartUtil.bindLineChart(fragment.lineChart, config);
		fragment.lineChart.invalidate();
		if(fragment.assetsData != null && fragment.assetsData.lineChartConfig != null){
			final ArrayList<BaseLineChartData> items = fragment.assetsData.lineChartConfig.yValues;
			LayoutInflater inflater = LayoutInflater.from(fragment.activity);
			// Clearing the container first keeps legend rows from piling up across refreshes.
			fragment.legendContainer.removeAllViews();
			// Each series in yValues gets one row, with its circle and its title both drawn in
			// that series' color.
			for(BaseLineChartData itemData : items){
				View item = inflater.inflate(2130903107, null);
				// Padding values are in raw pixels, not dip.
				item.setPadding(15, 10, 15, 10);
				CircleView circleView = (CircleView)item.findViewById(R.id.legend_circle);
				TextView textView = (TextView)item.findViewById(R.id.legend_title);
				circleView.setColor(itemData.color);
				textView.setText(itemData.title);
				textView.setTextColor(itemData.color);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				fragment.legendContainer.addView(item);
			}
		}
	}
}
