/*
 * Turns a list of FundItem series into line chart settings and pushes them into an IChartView.
 * updateChart takes the x labels from the longest series and derives y bounds from the given
 * range. It then builds one colored line per fund through buildChartData, renders through
 * ChartUtil and can refresh the view's value chips with the shared colorList. showLegend builds a
 * legend row from the same series colors. buildChartData refills the static colorList on every
 * call, so the colors handed to the view match the colors of the lines.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.ChartValueFormatter;
import com.meltavex.finance.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表展示和刷新
 */
public class ChartPresenter {
    /**
     * The static block replaces this with ChartUtil.colorPalette before any method reads it.
     */
    private static int[] colors = new int[]{Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.BLACK, Color.CYAN,
            Color.LTGRAY, Color.MAGENTA, Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.BLACK, Color.CYAN,
            Color.LTGRAY, Color.MAGENTA, Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.BLACK, Color.CYAN,
            Color.LTGRAY, Color.MAGENTA};
    
    /**
     * Shared by all instances; every buildChartData call rebuilds it from colors, and it is passed
     * to the view as the chip colors.
     */
    private static List colorList = new ArrayList();
    private IChartView chartView;
    private LineChartConfig chartConfig;
    
    static {
    	colors = ChartUtil.colorPalette;
    }

    public ChartPresenter(final IChartView chartView) {
        this.chartView = chartView;
    }

    /**
     * Fills fundLayout with one legend entry per fund and colors both swatch and label with the
     * series color; null or empty input returns before the layout is cleared.
     */
    public static void showLegend(final List resultModelList, final LinearLayout fundLayout) {
        LineChartConfig dataset = new LineChartConfig();
        dataset.yValues = buildChartData(resultModelList);
        ArrayList seriesList = dataset.yValues;

        if (seriesList == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(FinanceApplication.getCurrentApplication());
        fundLayout.removeAllViews();

        for (int i = 0; i < seriesList.size(); i++) {
        	BaseLineChartData series = (BaseLineChartData) seriesList.get(i);
            View view = inflater.inflate(R.layout.chart_legend, null);
            
            // Padding is in pixels: the first entry gets 15 on the left and later ones 35, which
            // spaces them from the entry before.
            if (i == 0) {
            	view.setPadding(15, 0, 15, 0);//第一个前面不需要有分隔 
            } else {
            	view.setPadding(35, 0, 15, 0);
            }
            TextView color = (TextView) view.findViewById(R.id.textViewColor);
            TextView label = (TextView) view.findViewById(R.id.seriesName);
            
            color.setBackgroundColor(series.color);
            
            // The first series shows a fixed caption rather than its title, matching the value
            // chips.
            if (i == 0) {
            	label.setText("收益率");
            } else {
            	label.setText(String.valueOf(series.title));
            }
            
            label.setTextColor(series.color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            fundLayout.addView(view);
        }
    }

    /**
     * Returns null for null or empty input; otherwise it makes one series per fund, where fund i
     * gets colors[i], the same index it has in colorList, and its points are each
     * FundData.rangeValue cast to float in list order.
     */
    private static ArrayList buildChartData(final List fundList) {
        ArrayList yValues = null;

        if (fundList == null || fundList.size() == 0) {
            return null;
        }

        yValues = new ArrayList();
        
        colorList.clear();
        for(int i = 0; i < colors.length; i++){
        	colorList.add(colors[i]);
        }

        for (int i = 0, size = fundList.size(); i < size; i++) {	//遍历基金列表
            final FundItem fundItem = (FundItem) fundList.get(i);
            final BaseLineChartData yValue = new BaseLineChartData();
            yValue.scale = 1.5f;
            yValue.title = fundItem.fundName;
            yValue.color = colors[i];
            yValue.values = new ArrayList();

            // A fund with a null or empty data list still yields a series, but with no points.
            if (fundItem.fundDataList != null && fundItem.fundDataList.size() > 0) {
                for (int j = 0, len = fundItem.fundDataList.size(); j < len; j++) {
                    yValue.values.add((float) ((FundItem.FundData) fundItem.fundDataList.get(j)).rangeValue);
                }
            }
            yValues.add(yValue);
        }
        return yValues;
    }

    /**
     * 刷新图表
     */
    public final void updateChart(final List data, double minLine, double maxLine, final boolean refreshSeries) {
        // Needs chartView set and every fund's fundDataList non-null; null or empty data returns
        // before the chart is cleared.
        int length = data == null ? 0 : data.size();

        if (length == 0) {
            return;
        }

        chartView.getChart().clear();
        final ArrayList xValue = new ArrayList();
        int index = 0;
        int longestSize = 0;

        // The strict < keeps the first fund on ties: sizes 3, 7, 7 choose index 1.
        for (int i = 0; i < length; i++) {	//查找基金列表中基金元素拥有最大数据元素的基金index=i
            if (longestSize < ((FundItem) data.get(i)).fundDataList.size()) {
                longestSize = ((FundItem) data.get(i)).fundDataList.size();
                index = i;
            }
        }

        FundItem longestFund = (FundItem) data.get(index);
        
        for (int j = 0; j < longestFund.fundDataList.size(); j++) {
            xValue.add("" + ((FundItem.FundData) longestFund.fundDataList.get(j)).date);
        }

        chartConfig = new LineChartConfig();
        chartConfig.xValues = xValue;
        LogUtils.logObject("ChartPresenter", "minLine:" + minLine + " maxLine:" + maxLine);
        
        // When both ends are exactly zero, the bounds fall back to -2 and 100 with the default
        // formatter.
        if (Math.abs(minLine) == 0.00 && Math.abs(maxLine) == 0.00) {
            chartConfig.minValue = -2;
            chartConfig.maxValue = 100;
            chartConfig.valueFormatter = new ChartValueFormatter();
        } else  {
            
            final double offset = maxLine - minLine;
            
            if (offset != 0) {
                // The range is split into five steps, and the step size picks a rounding unit: min
                // -3 and max 12 give offset 15, perRange 3 and reviseValue 0.5. A perRange below
                // 0.01, or a negative one when maxLine is below minLine, leaves reviseValue at 0.
                double perRange = offset / 5.00;
                double reviseValue = 0;
                
                if (perRange >= 10.00) {
                    reviseValue = 2.0;
                } else if (perRange < 10.00 && perRange >= 5.00) {
                    reviseValue = 1.0;
                } else if (perRange < 5.00 && perRange > 1.00) {
                    reviseValue = 0.5;
                } else if (perRange <= 1 && perRange >= 0.50) {
                    reviseValue = 0.1;
                } else if (perRange < 0.50 && perRange >= 0.10) {
                    reviseValue = 0.05;
                } else if (perRange < 0.10 && perRange >= 0.05) {
                    reviseValue = 0.01;
                } else if (perRange < 0.05 && perRange >= 0.01) {
                    reviseValue = 0.005;
                }
                
                LogUtils.logObject("ChartPresenter", "perRange:" + perRange);
                LogUtils.logObject("ChartPresenter", "reviseValue:" + reviseValue);
                
                maxLine = ChartUtil.reviseMax(maxLine, perRange, reviseValue);
                minLine = ChartUtil.reviseMin(minLine, perRange, reviseValue);
            } else if(Math.abs(maxLine) < 0.01f){
            	minLine = 0;
            	maxLine = 100;
            }
            chartConfig.minValue = (float)minLine;
            chartConfig.maxValue = (float)maxLine;
            // Every range except the all-zero one uses ChartValueFormatter(2).
            chartConfig.valueFormatter = new ChartValueFormatter(2);
        } 
        LogUtils.logObject("ChartPresenter", "yAxisMinValue:" + chartConfig.minValue + " yAxisMaxValue:" + chartConfig.maxValue);
        chartConfig.yValues = buildChartData(data);
        // Integer arithmetic: 31 labels give (26 * 4 / 13) + 1 = 9, and 18 give (13 * 4 / 13) + 1
        // = 5.
        chartConfig.labelCount = ((xValue.size() - 5 )* 4 / 13) + 1;
        chartConfig.showGrid = false;
        chartConfig.animate = false;

        ChartUtil.renderLineChart(chartView.getChart(), chartConfig, new ChartUtil.onValueSelectedListener() {
            @Override
            public void onValueSelected() {
            }
        });
        
        chartView.getChart().invalidate();
        
        if (refreshSeries) {
        	// The cast needs chartView to be a ChartLineLayout here; once its chips exist
        	// (valuesShown) they are only rebound, otherwise they are created first.
        	if (((ChartLineLayout) chartView).valuesShown) {
                chartView.setBarData(data, colorList);
            } else {
                chartView.setLineData(data, colorList);
            }
        	
        	if (chartConfig.yValues != null && chartConfig.yValues.size() > 0) {
        		ArrayList lastValues = new ArrayList();
            	for (BaseLineChartData series : (ArrayList<BaseLineChartData>) chartConfig.yValues) {
            		if (series.values != null && series.values.size() > 0) {
            			lastValues.add(String.valueOf(series.values.get(series.values.size() - 1)));
            		}
            	}
        	}
        	
        }
    }

    public final void showLoading() {
        chartView.showLoading();
    }

    public final void hideLoading() {
        chartView.hideLoading();
    }
}
