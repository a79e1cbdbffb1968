/*
 * Title, colour, scale and a value list that starts empty.
 */
package com.meltavex.finance.android.data;

import java.util.ArrayList;

/**折线图的一条线*/
public class BaseLineChartData {
	public String title;
	public int color;
	public float scale;
	public ArrayList<Float> values = new ArrayList<Float>();
}
