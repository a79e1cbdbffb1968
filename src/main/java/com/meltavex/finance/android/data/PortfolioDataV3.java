/*
 * Plain holder for the user's risk state, income figures and a list of theme pictures that starts
 * empty.
 */
package com.meltavex.finance.android.data;

import java.util.ArrayList;
import java.util.List;

/**组合数据*/
public class PortfolioDataV3 {
	public boolean isRisk;
	public double myHistoryIncome;
	public double myRiskScore;
	public double historyRate;
	public List<BuyRecommendThemeInfo> themePics = new ArrayList<BuyRecommendThemeInfo>();
}
