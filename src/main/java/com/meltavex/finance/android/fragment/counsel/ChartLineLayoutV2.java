/*
 * Chart panel view holding a line chart, a loading spinner, four period tabs with indicators and a
 * grid of colored value chips, all looked up in onFinishInflate. Tapping a tab clears the color
 * and indicator of every tab, highlights the tapped one and reports its period to the ChartClick
 * listener. setLineData rebuilds the chip rows from scratch on each call and binds captions and
 * colors, while setBarData rebinds the current chips and shows the chip area.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.view.CircleView;
import com.meltavex.finance.android.view.ColorTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表布局
 * 
 */
public class ChartLineLayoutV2 extends LinearLayout implements
		View.OnClickListener, IChartView {

	private LineChart lineChart;
	private LinearLayout valuesLayout;
	private TextView monthLabel;
	private TextView seasonLabel;
	private TextView halfYearLabel;
	private TextView yearLabel;
	private View monthIndicator;
	private View seasonIndicator;
	private View halfYearIndicator;
	private View yearIndicator;
	/**
	 * Optional; with no listener, taps still move the highlight.
	 */
	private ChartClick clickListener;
	private ProgressBar progressBar;

	/**
	 * Two entries per inflated chip row; bindValues reads them at the same index as the series and
	 * color lists.
	 */
	private List valueViews = new ArrayList();
	private List colorViews = new ArrayList();

	public ChartLineLayoutV2(final Context context) {
		super(context);
	}

	public ChartLineLayoutV2(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartLineLayoutV2(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Pairs series i with chip i and color i; the chip and color lists must be at least as long as
	 * data, or get throws.
	 */
	private void bindValues(final List data, final List colors) {
		final int size = data.size();
		for (int i = 0; i < size; i++) {
			String debugText = "data size" + data.size() + " chartValuesView size"
					+ valueViews.size() + " j=" + i;
			FundItem currentData = (FundItem) data.get(i);
			ColorTextView colorTextView = (ColorTextView) valueViews.get(i);
			CircleView circleView = (CircleView) colorViews.get(i);

			// The first series gets a fixed caption, and later ones get their fund name.
			if (i == 0) {
				colorTextView.setTextWithColor("收益率", (Integer) colors.get(i));
			} else {
				colorTextView.setTextWithColor(currentData.fundName,
						(Integer) colors.get(i));
			}

			circleView.setColor((Integer) colors.get(i));
		}
	}

	/**
	 * 显示数值布局，参数未使用
	 */
	public final void setValuesVisible(final boolean visible) {
		// Shows the chip area whatever value is passed.
		valuesLayout.setVisibility(VISIBLE);
	}

	public final void setChartClickListener(final ChartClick listener) {
		clickListener = listener;
	}

	/**
	 * 绑定数据
	 */
	@Override
	public final void setLineData(final List data, final List colors) {
		// Null data keeps the current chips.
		if (data == null) {
			return;
		}

		final LayoutInflater inflater = LayoutInflater
				.from(FinanceApplication.getCurrentApplication());

		// Clearing the views and both lists together keeps index i pointing at a chip that is on
		// screen, so repeated calls never bind into rows that were removed.
		valuesLayout.removeAllViews();
		valueViews.clear();
		colorViews.clear();

		// Each row holds two chips: 3 series give i = 0, 2, so two rows and four chips, and the
		// fourth is left untouched.
		for (int i = 0; i < data.size(); i = i + 2) {
			View view = inflater.inflate(R.layout.fund_valuse_item, null);
			ColorTextView colorTextViewLeft = (ColorTextView) view
					.findViewById(R.id.left);
			ColorTextView colorTextViewRight = (ColorTextView) view
					.findViewById(R.id.right);
			valueViews.add(colorTextViewLeft);
			valueViews.add(colorTextViewRight);
			valuesLayout.addView(view);

			CircleView circleLeft = (CircleView) view
					.findViewById(R.id.left_color_view);
			CircleView circleRight = (CircleView) view
					.findViewById(R.id.right_color_view);
			colorViews.add(circleLeft);
			colorViews.add(circleRight);
		}

		if (valueViews.size() != 0) {
			bindValues(data, colors);
		}
	}

	@Override
	public final void setBarData(final List data, final List colors) {
		// Needs non-empty data and colors, and binds into the chips that setLineData already
		// built.
		if (data != null && data.size() != 0 && colors != null
				&& colors.size() != 0) {
			bindValues(data, colors);
			valuesLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	public final LineChart getChart() {
		return lineChart;
	}

	public final LinearLayout getValuesLayout() {
		return valuesLayout;
	}

	@Override
	public final void showLoading() {
		progressBar.setVisibility(VISIBLE);
	}

	@Override
	public final void hideLoading() {
		progressBar.setVisibility(GONE);
		progressBar.postInvalidate();
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();

		// Clicks on a view without an id (View.NO_ID, -1) are ignored; otherwise every tab is
		// reset before the tapped one is marked.
		if (id != -1) {
			yearLabel.setTextColor(getResources().getColor(R.color.mistyrose));
			monthLabel
					.setTextColor(getResources().getColor(R.color.mistyrose));
			seasonLabel
					.setTextColor(getResources().getColor(R.color.mistyrose));
			halfYearLabel.setTextColor(getResources().getColor(
					R.color.mistyrose));

			yearIndicator.setVisibility(GONE);
			monthIndicator.setVisibility(GONE);
			seasonIndicator.setVisibility(GONE);
			halfYearIndicator.setVisibility(GONE);

			// check_recent maps to ONE_MOUNTH, check_new to SEASON, check_hot to HALF_YEAR and
			// check_hly to YEAR.
			switch (id) {
			case R.id.check_recent:
				if (clickListener != null) {
					clickListener.onTypeSelected(ClickType.ONE_MOUNTH);
				}
				monthLabel.setTextColor(getResources().getColor(
						R.color.proactive_blue));
				monthIndicator.setVisibility(VISIBLE);
				break;
			case R.id.check_new:
				if (clickListener != null) {
					clickListener.onTypeSelected(ClickType.SEASON);
				}
				seasonLabel.setTextColor(getResources().getColor(
						R.color.proactive_blue));
				seasonIndicator.setVisibility(VISIBLE);
				break;
			case R.id.check_hot:
				if (clickListener != null) {
					clickListener.onTypeSelected(ClickType.HALF_YEAR);
				}
				halfYearLabel.setTextColor(getResources().getColor(
						R.color.proactive_blue));
				halfYearIndicator.setVisibility(VISIBLE);
				break;
			case R.id.check_hly:
				if (clickListener != null) {
					clickListener.onTypeSelected(ClickType.YEAR);
				}
				yearLabel.setTextColor(getResources().getColor(
						R.color.proactive_blue));
				yearIndicator.setVisibility(VISIBLE);
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		// Fields stay null until this runs, so no other method may be called earlier.
		super.onFinishInflate();
		findViewById(R.id.top_progress_layout);
		monthLabel = (TextView) findViewById(R.id.check_recent);
		seasonLabel = (TextView) findViewById(R.id.check_new);
		halfYearLabel = (TextView) findViewById(R.id.check_hot);
		yearLabel = (TextView) findViewById(R.id.check_hly);
		findViewById(R.id.chart_title);
		monthIndicator = findViewById(R.id.check_recent_indicator);
		seasonIndicator = findViewById(R.id.check_new_indicator);
		halfYearIndicator = findViewById(R.id.check_hot_indicator);
		yearIndicator = findViewById(R.id.check_hly_indicator);
		progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
		lineChart = (LineChart) findViewById(R.id.basic_line_chart);
		valuesLayout = (LinearLayout) findViewById(R.id.values_parent_layout);
		monthLabel.setOnClickListener(this);
		seasonLabel.setOnClickListener(this);
		halfYearLabel.setOnClickListener(this);
		yearLabel.setOnClickListener(this);
	}

	/**
	 * Calls recycle on the result of lineChart.ay(), cast to LineChartRenderer, when the chart and
	 * that result both exist.
	 */
	public final void recycle() {
		if (lineChart != null && lineChart.ay() != null) {
			((LineChartRenderer) lineChart.ay()).recycle();
		}
	}
}
