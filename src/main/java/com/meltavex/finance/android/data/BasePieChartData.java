/*
 * One slice with its title, colour and value.
 */
package com.meltavex.finance.android.data;

/**饼图的一块*/
public class BasePieChartData {
	public String title;
	public int color;
	public float value;
}
