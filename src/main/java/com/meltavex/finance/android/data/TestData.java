/*
 * Static local data: three colour palettes, the ten risk quiz questions with five answers each,
 * and a generator of sample fund rows.
 */
package com.meltavex.finance.android.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

/**本地数据: 颜色, 风险测评题目*/
public class TestData {

	public static final int[] themeColors = new int[] { Color.parseColor("#f27c60"), Color.parseColor("#5faef0"),
			Color.parseColor("#f2c047"), Color.parseColor("#5fd4ce"), Color.parseColor("#be82f3") };

	public static final int[] fundColors = new int[] { Color.parseColor("#f27c60"), Color.parseColor("#5faef0"),
			Color.parseColor("#f2c047"), Color.parseColor("#5fd4ce"), Color.parseColor("#be82f3"),
			Color.parseColor("#854ea8"), Color.parseColor("#df335b"), Color.parseColor("#34a7ff"),
			Color.parseColor("#c7db61"), Color.parseColor("#ff8400") };

	public static final int[] assetColors = new int[] { Color.parseColor("#df335b"), Color.parseColor("#34a7ff"),
			Color.parseColor("#3ed8ff"), Color.parseColor("#c7db61"), Color.parseColor("#ffd200"),
			Color.parseColor("#ff8400"), Color.parseColor("#8c54d9"), Color.parseColor("#cbcbcb"),
			Color.parseColor("#ff7f50"), Color.parseColor("#008b8b") };

	/**
	 * Each row is the question followed by its answers in order; getQuoraList splits them at index
	 * 0.
	 */
	private static final String[][] QUORA = {
			{ "您的年龄是?", "60岁以上", "51-60岁", "41-50岁", "31-40岁", "30岁以下" },
			{ "您的家庭年收入是?", "5万元以下", "5-10万元", "10-20万元", "20-50万元", "50万元以上" },
			{ "可用于投资的资产占您家庭资产的比例是?", "10%以下", "10%-25%", "25%-50%", "50%-75%", "75%以上" },
			{ "您的投资经验有多少年?", "没有经验", "1年以下", "1-3年", "3-5年", "5年以上" },
			{ "您投资过哪些产品?", "只有银行存款", "债券或货币基金", "混合型基金", "股票或股票型基金", "期货等衍生品" },
			{ "您计划的投资期限是?", "1年以内", "1-2年", "2-3年", "3-5年", "5年以上" },
			{ "您的投资目标是?", "保住本金", "略高于存款", "稳定增长", "较高收益", "最大收益" },
			{ "投资亏损10%时, 您会?", "全部卖出", "卖出一部分", "继续持有", "少量买入", "大量买入" },
			{ "您能承受的最大年亏损是?", "不能亏损", "5%以内", "5%-10%", "10%-20%", "20%以上" },
			{ "您更喜欢哪种投资?", "收益低但稳定", "收益较低波动小", "收益中等", "收益较高波动较大", "收益高波动大" } };

	private static final String[] TYPE_NAMES = { "股票型", "债券型", "混合型", "指数型", "货币型" };

	/** 风险测评题目, 每题五个选项 */
	public static ArrayList getQuoraList() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < QUORA.length; i++) {
			QuoraData data = new QuoraData();
			data.position = i;
			data.text = QUORA[i][0];
			// subList skips the question, and addAll copies the answers, so later changes to items
			// do not touch QUORA.
			data.items.addAll(Arrays.asList(QUORA[i]).subList(1, QUORA[i].length));
			list.add(data);
		}
		return list;
	}

	/** 示例基金列表 */
	public static ArrayList getItemList(int count) {
		ArrayList list = new ArrayList();
		// A count of 0 or less returns an empty list. Example i = 3: name 示例基金4, typeName
		// TYPE_NAMES[3], rate 20 - 3 × 2.5 = 12.5, color fundColors[3].
		for (int i = 0; i < count; i++) {
			PortfolioDataV3$ItemData item = new PortfolioDataV3$ItemData();
			item.name = "示例基金" + (i + 1);
			// Indices wrap with modulo, so from i = 5 the types repeat and from i = 10 the colours
			// repeat; rate keeps falling and is negative from i = 9 (20 - 22.5 = -2.5).
			item.typeName = TYPE_NAMES[i % TYPE_NAMES.length];
			item.rate = 20 - i * 2.5;
			item.color = fundColors[i % fundColors.length];
			list.add(item);
		}
		return list;
	}
}
