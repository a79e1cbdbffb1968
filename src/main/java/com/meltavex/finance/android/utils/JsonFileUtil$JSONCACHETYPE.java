package com.meltavex.finance.android.utils;

/**
 * 存放类型字符串,文件的生成格式为userId + "_" + 类型 + "_" + ".txt"
 */
public class JsonFileUtil$JSONCACHETYPE {
	// 我的关注——收藏的基金
	public static String favoriteFundType = "MyFaverateFund";
	// 我的关注——持仓的基金
	public static String ownFundType = "MyOwnFund";
	// 搜索历史
	public static String searchHistoryType = "MySearchHistory";
}
