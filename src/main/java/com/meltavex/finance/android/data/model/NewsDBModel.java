/*
 * Lazily created singleton model for the news table in the per-user database, which UserProvider
 * registers under match code 1. It declares the schema from NewsColumn and the user authority.
 * Queries and writes come from BaseModel, and so does the default upgrade, which drops the table
 * and recreates it empty.
 */
package com.meltavex.finance.android.data.model;

public class NewsDBModel extends BaseModel
{
	private static NewsDBModel instance;
	
    /**
     * Returns the shared instance, creating it with table name news on the first call.
     * UserProvider's static initializer calls this to get both the URI path and the model object.
     */
    public static NewsDBModel getInstance() {
    	if(instance == null) {
    		instance = new NewsDBModel("news");
    	}
    	return instance;
    }
	
	private NewsDBModel(String tableName)
	{
		super(tableName);
	}

	@Override
	public final String getCreateTableSql() {
		// FEED_ID carries UNIQUE ON CONFLICT REPLACE, so storing a feed already present replaces
		// its whole row, including IS_READ and the notify counters. Columns omitted from the new
		// insert become NULL.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "("
				+ NewsColumn._ID                  + " INTEGER PRIMARY KEY,"
				+ NewsColumn.FEED_ID              + " LONG UNIQUE ON CONFLICT REPLACE,"            
				+ NewsColumn.FEED_TYPE            + " INTEGER,"         
				+ NewsColumn.FEED_BG_IMAGE_URL    + " TEXT,"           
				+ NewsColumn.FEED_SYS_BG_ID       + " INTEGER,"      
				+ NewsColumn.FEED_CONTENT         + " TEXT,"          
				+ NewsColumn.FEED_VOICE_LENGTH    + " INTEGER,"       
				+ NewsColumn.LAST_NOTIFY_ID       + " LONG,"      
				+ NewsColumn.LAST_NOTIFY_TIME     + " LONG,"        
				+ NewsColumn.NOTIFY_COUNT         + " INTEGER,"      
				+ NewsColumn.NOTIFY_TYPE          + " INTEGER,"       
				+ NewsColumn.COMMENT_ID           + " LONG,"        
				+ NewsColumn.IS_READ              + " INTEGER"        
				+ ");";
	}

	@Override
	protected final String getAuthority() {
		return "com.meltavex.finance.user";
	}

	/**
	 * Column names for the news table; their SQLite types are declared in getCreateTableSql, not
	 * here.
	 */
	public static final class NewsColumn implements BaseColumns
	{
		/**
		 * 数据库行ID
		 */
		public static final String _ID                      = "_id";                
		
		/**
		 * 新鲜事id
		 */
		public static final String FEED_ID                  = "feed_id";            
		/**
		 * 新鲜事的type
		 */
		public static final String FEED_TYPE                = "feed_type";         
		/**
		 * 新鲜事的背景图URL
		 */
		public static final String FEED_BG_IMAGE_URL        = "feed_bg_image_url"; 
		/**
		 * 新鲜事的系统背景图id
		 */
		public static final String FEED_SYS_BG_ID           = "feed_sys_bg_id";     
		/**
		 * 新鲜事的文案内容
		 */
		public static final String FEED_CONTENT             = "feed_content";   
		/**
		 * 新鲜事的语音长度
		 */
		public static final String FEED_VOICE_LENGTH        = "feed_voice_length";
		/**
		 * 新鲜事作为notify的时候的最近notify id
		 */
		public static final String LAST_NOTIFY_ID           = "last_notify_id";
		/**
		 * 新鲜事作为notify的时候的最近notify time
		 */
		public static final String LAST_NOTIFY_TIME         = "last_notify_time";
		/**
		 * 新鲜事作为notify的时候的最近notify count
		 */
		public static final String NOTIFY_COUNT             = "notify_count";
		/**
		 * 新鲜事作为notify的时候的最近notify type
		 */
		public static final String NOTIFY_TYPE              = "notify_type";
		/**
		 * 评论id
		 */
		public static final String COMMENT_ID               = "comment_id";
		/**
		 * 新鲜事是否已读
		 */
		public static final String IS_READ               = "is_read";
	}
}
