/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.meltavex.finance.android.data.dao;

/**
 * 基金数据类
 */
public class FundDao {
	public FundDao() {
	}
}
