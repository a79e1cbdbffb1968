/*
 * Chart panel view that, once inflated, holds a line chart, a title, a loading spinner, four
 * period tabs with underline indicators and a grid of colored value chips. onFinishInflate looks
 * up every child and makes this view the click listener of the four tabs. A tap resets all tabs,
 * highlights the tapped one and reports the choice to the ChartClick listener, while selectPeriod
 * highlights a tab from code without reporting it. setLineData inflates and binds the chip rows,
 * and afterwards valuesShown tells callers to use setBarData, which only rebinds the existing
 * chips.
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
 */
public class ChartLineLayout extends LinearLayout implements View.OnClickListener, IChartView {

    private LineChart lineChart;
    private LinearLayout valuesLayout;
    private TextView monthLabel;
    private TextView seasonLabel;
    private TextView halfYearLabel;
    private TextView yearLabel;
    private TextView titleText;
    private View monthIndicator;
    private View seasonIndicator;
    private View halfYearIndicator;
    private View yearIndicator;
    /**
     * Receives the period choice on tab taps; it may stay null, and then taps only change the
     * highlight.
     */
    private IChartView.ChartClick clickListener;
    private ProgressBar progressBar;
    /**
     * Set to true by setLineData once chips exist; ChartPresenter reads it to choose setBarData
     * (rebind only) over setLineData (inflate, then bind) on later refreshes.
     */
    public boolean valuesShown = false;
    
    /**
     * Chip text views and color dots filled by setLineData, two per inflated row; bindValues reads
     * them at the same index as the data and colors lists, so index i in each list describes the
     * same series.
     */
    private List valueViews = new ArrayList();
    private List colorViews = new ArrayList();

    public ChartLineLayout(final Context context) {
        super(context);
    }

    public ChartLineLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartLineLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Writes each series' caption and color into the chip at the same index; valueViews,
     * colorViews and colors must hold at least data.size() entries, or get throws
     * IndexOutOfBoundsException.
     */
    private void bindValues(final List data, final List colors) {
        final int size = data.size();
        for (int i = 0; i < size; i++) {
            String debugText = "data size" + data.size() + " chartValuesView size" + valueViews.size() + " j=" + i;
            FundItem currentData = (FundItem) data.get(i);
            ColorTextView colorTextView = (ColorTextView) valueViews.get(i);
            CircleView circleView = (CircleView) colorViews.get(i);
            
            // Series 0 gets a fixed caption instead of its fund name; every later series shows
            // FundItem.fundName.
            if (i == 0) {
                colorTextView.setTextWithColor("收益率", (Integer) colors.get(i));
            } else {
                colorTextView.setTextWithColor(currentData.fundName, (Integer) colors.get(i));
            }
            
            // The dot takes the same color as the text, so each chip matches its line in the
            // chart.
            circleView.setColor((Integer) colors.get(i));
        }
    }

    /**
     * Used together with resetTabColors to clear any highlight, so callers can then mark exactly
     * one tab.
     */
    private void hideIndicators() {
        yearIndicator.setVisibility(GONE);
        monthIndicator.setVisibility(GONE);
        seasonIndicator.setVisibility(GONE);
        halfYearIndicator.setVisibility(GONE);
    }

    private void resetTabColors() {
        yearLabel.setTextColor(getResources().getColor(R.color.mistyrose));
        monthLabel.setTextColor(getResources().getColor(R.color.mistyrose));
        seasonLabel.setTextColor(getResources().getColor(R.color.mistyrose));
        halfYearLabel.setTextColor(getResources().getColor(R.color.mistyrose));
    }

    /**
     * 设置数值布局是否可见
     */
    public final void setValuesVisible(final boolean visible) {
        // 0 is the value of View.VISIBLE.
        valuesLayout.setVisibility(visible ? 0 : GONE);
    }

    /**
     * 设置标题
     */
    public final void setTitleText(final String titleStr) {
        titleText.setText(titleStr);
    }

    /**
     * Highlights the tab for the given period without notifying clickListener; a null period falls
     * back to MOUTH.
     */
    public final void selectPeriod(FundItem.ChartPeriodType periodType) {
        if (periodType == null) {
            periodType = FundItem.ChartPeriodType.MOUTH;
        }

        // Clearing first keeps at most one tab highlighted when the selection changes.
        hideIndicators();
        resetTabColors();

        switch (periodType) {
            case MOUTH:
            	monthLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
            	monthIndicator.setVisibility(VISIBLE);
                break;
            case SEASON:
                seasonIndicator.setVisibility(VISIBLE);
                seasonLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                break;
            case HALF_YEAR:
                halfYearIndicator.setVisibility(VISIBLE);
                halfYearLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                break;
            case ONE_YEAR:
                yearIndicator.setVisibility(VISIBLE);
                yearLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                break;
            default:
                break;
        }
    }

    public final void setChartClickListener(final IChartView.ChartClick listener) {
        clickListener = listener;
    }

    /**
     * Looks the child up by id on every call; if no child has that id, findViewById returns null
     * and setText throws.
     */
    public final void setTextById(final int id, final String text) {
        final TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    /**
     * 绑定数据
     */
    @Override
    public final void setLineData(final List data, final List colors) {
        // Null data leaves the chips untouched; an empty list inflates no rows, so nothing is
        // bound.
        if (data == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(FinanceApplication.getCurrentApplication());
        
        valuesLayout.removeAllViews();
        
        // Each row holds two chips, one per series: 5 series give i = 0, 2, 4, so three rows and
        // six chips, and bindValues leaves the sixth blank.
        for (int i = 0; i < data.size(); i=i+2) {
            View view = inflater.inflate(R.layout.fund_valuse_item, null);
            ColorTextView colorTextViewLeft = (ColorTextView) view.findViewById(R.id.left);
            ColorTextView colorTextViewRight = (ColorTextView) view.findViewById(R.id.right);
            valueViews.add(colorTextViewLeft);
            valueViews.add(colorTextViewRight);
            valuesLayout.addView(view);
            
            CircleView circleLeft = (CircleView) view.findViewById(R.id.left_color_view);
            CircleView circleRight = (CircleView) view.findViewById(R.id.right_color_view);
            colorViews.add(circleLeft);
            colorViews.add(circleRight);
        }
        
        // Binding runs after inflation so that bindValues finds a chip for every series index.
        if (valueViews.size() != 0) {
            valuesShown = true;
            bindValues(data, colors);
        }
    }

    @Override
    public final void setBarData(final List data, final List colors) {
        // Rebinds the chips made by setLineData without inflating new ones; null or empty input
        // changes nothing, otherwise the chip area is also made visible.
        if (data != null && data.size() != 0 && colors != null && colors.size() != 0) {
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
        // postInvalidate requests a redraw and may be called from any thread.
        progressBar.setVisibility(GONE);
        progressBar.postInvalidate();
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        
        // -1 is View.NO_ID, the id of a view that has none; such clicks change nothing.
        if(id != -1) {
            resetTabColors();
            hideIndicators();

            // Tab ids map to periods as check_recent to ONE_MOUNTH, check_new to SEASON, check_hot
            // to HALF_YEAR and check_hly to YEAR; the listener is told first, then the tapped tab
            // is highlighted.
            switch (id) {
                case R.id.check_recent:
                    if (clickListener != null) {
                        clickListener.onTypeSelected(ClickType.ONE_MOUNTH);
                    }
                    monthLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                    monthIndicator.setVisibility(VISIBLE);
                    break;
                case R.id.check_new:
                    if (clickListener != null) {
                        clickListener.onTypeSelected(ClickType.SEASON);
                    }
                    seasonLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                    seasonIndicator.setVisibility(VISIBLE);
                    break;
                case R.id.check_hot:
                    if (clickListener != null) {
                        clickListener.onTypeSelected(ClickType.HALF_YEAR);
                    }
                    halfYearLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                    halfYearIndicator.setVisibility(VISIBLE);
                    break;
                case R.id.check_hly:
                    if (clickListener != null) {
                        clickListener.onTypeSelected(ClickType.YEAR);
                    }
                    yearLabel.setTextColor(getResources().getColor(R.color.proactive_blue));
                    yearIndicator.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Every field the other methods use is assigned here, so they must not run before
        // inflation finishes.
        super.onFinishInflate();
        findViewById(R.id.top_progress_layout);
        monthLabel = (TextView) findViewById(R.id.check_recent);
        seasonLabel = (TextView) findViewById(R.id.check_new);
        halfYearLabel = (TextView) findViewById(R.id.check_hot);
        yearLabel = (TextView) findViewById(R.id.check_hly);
        titleText = (TextView) findViewById(R.id.chart_title);
        monthIndicator = findViewById(R.id.check_recent_indicator);
        seasonIndicator = findViewById(R.id.check_new_indicator);
        halfYearIndicator = findViewById(R.id.check_hot_indicator);
        yearIndicator = findViewById(R.id.check_hly_indicator);
        progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
        lineChart = (LineChart) findViewById(R.id.basic_line_chart);
        valuesLayout = (LinearLayout) findViewById(R.id.values_parent_layout);
        // All four tabs report to onClick, which tells them apart by view id.
        monthLabel.setOnClickListener(this);
        seasonLabel.setOnClickListener(this);
        halfYearLabel.setOnClickListener(this);
        yearLabel.setOnClickListener(this);
    }

    public final void setViewVisibility(final int viewId, final int visibility) {
        final View view = findViewById(viewId);
        view.setVisibility(visibility);
    }

    /**
     * Casts the object returned by lineChart.ay() to LineChartRenderer and calls its recycle; does
     * nothing while the chart or that object is null.
     */
    public final void recycle() {
        if (lineChart != null && lineChart.ay() != null) {
          ((LineChartRenderer)lineChart.ay()).recycle();
        }
    }
}
