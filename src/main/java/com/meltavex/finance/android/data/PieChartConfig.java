/*
 * Settings for one pie chart: its slices in items, percent display, text styling, centre text and
 * legend text size.
 */
package com.meltavex.finance.android.data;

import java.util.ArrayList;

/**饼图配置*/
public class PieChartConfig {
	public ArrayList<BasePieChartData> items = new ArrayList<BasePieChartData>();
	public boolean showPercent;
	public float textSize;
	public int textColor;
	public String centerText;
	public float legendTextSize;
}
