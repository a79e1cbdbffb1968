/*
 * Lazily created singleton model for the fund information table, which lives in the per-user
 * database. Its create statement lists the fields named in FundColumns. Its upgrade hook only logs
 * the versions, so existing fund rows survive a version change instead of being dropped by
 * BaseModel's default.
 */
package com.meltavex.finance.android.data.model;

import android.database.sqlite.SQLiteDatabase;

import com.meltavex.finance.android.utils.LogUtils;

public class FundModel extends BaseModel
{
	private static FundModel instance;
	
    /**
     * Returns the shared instance; the first call fixes the table name to fundInfo, which
     * UserProvider reads to register its URI path.
     */
    public static FundModel getInstance() {
    	if(instance == null) {
    		instance = new FundModel("fundInfo");
    	}
    	return instance;
    }
	
	private FundModel(String tableName)
	{
		super(tableName);
	}

	@Override
	public final String getCreateTableSql()
	{
		// The table name is written literally here, not read from tableName, so it must stay equal
		// to the name passed in getInstance. Columns declared LONG get NUMERIC affinity under
		// SQLite's type rules, so integer ids and dates are still stored as integers.
		return "CREATE TABLE IF NOT EXISTS "+"fundInfo"+"("
				+FundColumns._ID+" INTEGER PRIMARY KEY,"
				
				+FundColumns.FUND_ID+" LONG,"
				+FundColumns.FUND_BANK+" TEXT,"
				+FundColumns.FUND_CODE+" TEXT,"
				+FundColumns.FUND_COMPANY+" TEXT,"
				+FundColumns.FUND_CREATE_DATE+" LONG,"
				+FundColumns.FUND_EXCHANGE_STATUS+" TEXT,"
				+FundColumns.FUND_FULL_NAME+" TEXT,"
				+FundColumns.FUND_TYPE+" TEXT,"
				+FundColumns.FUND_INVEST_GAIN+" TEXT,"
				+FundColumns.FUND_INVEST_GOAL+" TEXT,"
				+FundColumns.FUND_INVEST_PLAN+" TEXT,"
				+FundColumns.FUND_INVEST_RANGE+" TEXT,"
				+FundColumns.FUND_INVEST_RISK+" TEXT,"
				+FundColumns.FUND_MANAGER+" TEXT,"
				+FundColumns.FUND_MOUNT_NEW+" TEXT,"
				+FundColumns.FUND_RATE_HOLD+" TEXT,"
				+FundColumns.FUND_RATE_MANAGE+" TEXT,"
				+FundColumns.FUND_SCALE_FIRST+" TEXT,"
				+FundColumns.FUND_SCALE_NEW+" TEXT,"
				+FundColumns.FUND_START_DATE+" LONG,"
				+FundColumns.FUND_STATUS_DESC+" TEXT,"
				+FundColumns.FUND_UPDATE_DATE+" LONG,"
				+FundColumns.FUND_TAG+" TEXT"
				+" );";
	}

	@Override
	protected final String getAuthority() {
		// Shares the "com.meltavex.finance.user" authority, so its URIs are served by UserProvider,
		// which matches this table under code 2.
		return "com.meltavex.finance.user";
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Logs the versions and returns without touching the table. Because the create statement
		// uses IF NOT EXISTS, a column added to getCreateTableSql will not appear in an existing
		// table through this hook.
		LogUtils.debug("FeedDB mode update old_v:" + oldVersion + ", new_V:" + newVersion);
		return;
	}

	/**
	 * Column names for the fund table; _ID and COLUMN_ID both name the same primary key column.
	 */
	public static class FundColumns implements BaseColumns
	{
		/**
		 * 主键
		 */
		public static final String _ID = "_id";
		
		public static final String COLUMN_ID = "_id";
		/**
		 * 基金ID 'fundInfo.id'
		 */
		public static final String FUND_ID = "id";
		/**
		 * 开户银行 'fundInfo.bank'
		 */
		public static final String FUND_BANK = "bank";
		/**
		 * 基金代码 'fundInfo.code'
		 */
		public static final String FUND_CODE = "code";
		/**
		 * 基金公司 'fundInfo.company'
		 */
		public static final String FUND_COMPANY = "company";
		
		/**
		 * 创建日期 'fundInfo.createDate'
		 */
		public static final String FUND_CREATE_DATE = "createDate";
		/**
		 * 是否支持转换 'fundInfo.exchangeStatus'
		 */
		public static final String FUND_EXCHANGE_STATUS = "exchangeStatus";
		/**
		 * 全称 'fundInfo.fullname'
		 */
		public static final String FUND_FULL_NAME = "fullname";
		/**
		 * 基金类型 'fundInfo.fundType'
		 */
		public static final String FUND_TYPE = "fundType";
		/**
		 * 建仓期间预计收益 'fundInfo.investGain'
		 */
		public static final String FUND_INVEST_GAIN = "investGain";
		/**
		 * 投资目标 'fundInfo.investGoal'
		 */
		public static final String FUND_INVEST_GOAL = "investGoal";
		/**
		 * 投资标准 'fundInfo.investPlan'
		 */
		public static final String FUND_INVEST_PLAN = "investPlan";
		/**
		 * 投资范围 'fundInfo.investRange'
		 */
		public static final String FUND_INVEST_RANGE = "investRange";
		/**
		 * 投资风险 'fundInfo.investRisk'
		 */
		public static final String FUND_INVEST_RISK = "investRisk";
		/**
		 * 基金经理 'fundInfo.manager'
		 */
		public static final String FUND_MANAGER = "manager";
		
		/**
		 * 单笔最大购买金额 'fundInfo.mountNew'
		 */
		public static final String FUND_MOUNT_NEW = "mountNew";
		/**
		 * 基金持有率 'fundInfo.rateHold'
		 */
		public static final String FUND_RATE_HOLD = "rateHold";
		/**
		 * 基金费率 'fundInfo.rateManage'
		 */
		public static final String FUND_RATE_MANAGE = "rateManage";
		/**
		 * 首次最少认购资金 'fundInfo.scaleFirst'
		 */
		public static final String FUND_SCALE_FIRST = "scaleFirst";
		/**
		 * 单笔最小购买金额 'fundInfo.scaleNew'
		 */
		public static final String FUND_SCALE_NEW = "scaleNew";
		/**
		 * 基金发行开始日期 'fundInfo.startDate'
		 */
		public static final String FUND_START_DATE = "startDate";
		/**
		 * 状态描述 'fundInfo.statusDesc'
		 */
		public static final String FUND_STATUS_DESC = "statusDesc";
		/**
		 * 基金更新日期 'fundInfo.updateDate'
		 */
		public static final String FUND_UPDATE_DATE = "updateDate";
		/**
		 * 是否是关注的基金
		 */
		public static final String FUND_TAG = "fundTag";
		
	}
}
