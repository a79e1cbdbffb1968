/*
 * Declares the schema and authority of a message table keyed by push id, on top of BaseModel's
 * generic provider operations. Unlike the other models it has no singleton accessor, and its
 * protected constructor passes null as the table name. tableName therefore stays null until a
 * subclass or same-package code sets the public field, and that must happen before the create SQL
 * or any URI is built.
 */
package com.meltavex.finance.android.data.model;

public class MessageModel extends BaseModel
{
	protected MessageModel() 
	{
		super(null);
	}
	
	

	@Override
	public final String getCreateTableSql() 
	{
		// PUSH_ID is unique with REPLACE on conflict, so storing the same push id twice leaves one
		// row holding the newer values. Any column that the newer insert omits becomes NULL, since
		// no defaults are declared.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "("
				+ MessageColumn._ID                 + " INTEGER PRIMARY KEY,"
				+ MessageColumn.PUSH_ID             + " LONG UNIQUE ON CONFLICT REPLACE,"                
				+ MessageColumn.USER_ID             + " LONG,"
				+ MessageColumn.MESSAGE_TYPE        + " INTEGER,"         
				+ MessageColumn.MESSAGE_ID          + " LONG,"               
				+ MessageColumn.MESSAGE_TITLE       + " TEXT,"       
				+ MessageColumn.MESSAGE_CONTENT     + " TEXT,"             
				+ MessageColumn.MESSAGE_ACTION      + " TEXT," 
				+ MessageColumn.MESSAGE_TIME        + " LONG," 
				+ MessageColumn.MESSAGE_HEADER_URL  + " TEXT," 
				+ MessageColumn.MESSAGE_IMG_URL     + " TEXT," 
				+ MessageColumn.STATE               + " INTEGER,"
				+ MessageColumn.SHARE_URL           + " TEXT,"
				+ MessageColumn.EXTRA_1             + " TEXT,"       
				+ MessageColumn.EXTRA_2             + " TEXT,"      
				+ MessageColumn.EXTRA_3             + " TEXT"      
						+ ");";
	}

	/**
	 * Uses the user authority, the same one UserProvider registers its table paths under.
	 */
	@Override
	protected final String getAuthority() {
		return "com.meltavex.finance.user";
	}

	/**
	 * Column names shared by the create statement and callers. EXTRA_1 to EXTRA_3 are TEXT columns
	 * with no meaning given in this class.
	 */
	public static final class MessageColumn implements BaseColumns
	{
		public static final String _ID                  = "_id";                 
		public static final String PUSH_ID              = "push_id";                  
		public static final String USER_ID              = "user_id";                     
		public static final String MESSAGE_TYPE         = "message_type";                
		public static final String MESSAGE_ID           = "message_id";                     
		public static final String MESSAGE_TITLE        = "message_title";             
		public static final String MESSAGE_CONTENT      = "message_content";  	
		public static final String MESSAGE_ACTION       = "message_action";	
		public static final String MESSAGE_TIME         = "message_time";	
		public static final String MESSAGE_HEADER_URL   = "message_header_url";          
		public static final String MESSAGE_IMG_URL      = "message_img_url";      
		public static final String STATE                = "state";  	
		public static final String SHARE_URL            = "share_url";     
		public static final String EXTRA_1              = "extra_1";
		public static final String EXTRA_2              = "extra_2";
		public static final String EXTRA_3              = "extra_3";
	}
}
