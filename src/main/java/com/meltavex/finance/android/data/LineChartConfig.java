/*
 * Settings for one line chart: x labels, one BaseLineChartData per line in yValues, a value range,
 * label count, display flags and a ChartValueFormatter.
 */
package com.meltavex.finance.android.data;

import com.meltavex.finance.android.utils.ChartValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**折线图配置*/
public class LineChartConfig {
	public String title;
	public List<String> xValues;
	public ArrayList<BaseLineChartData> yValues = new ArrayList<BaseLineChartData>();
	public float minValue;
	public float maxValue;
	public int labelCount;
	public boolean animate;
	public boolean showGrid;
	public boolean showLegend;
	public ChartValueFormatter valueFormatter;
}
