/*
 * Defines the account table as a lazily created singleton model. The table name is fixed at
 * construction, and the create statement is built from the AccountColumn constants. The authority
 * routes this model's content URIs to the common database provider. BaseModel supplies the generic
 * query, insert, update and delete logic that works on the table name set here.
 */
package com.meltavex.finance.android.data.model;

import android.database.sqlite.SQLiteDatabase;

public class AccountModel extends BaseModel
{
	private static AccountModel instance;
	
    /**
     * Returns the one shared instance, creating it on the first call; later calls return the same
     * object, so the table name is set only once.
     */
    public static AccountModel getInstance() {
    	if(instance == null) {
    		instance = new AccountModel("account");
    	}
    	return instance;
    }
	
	private AccountModel(String tableName)
	{
		super(tableName);
	}

	@Override
	public final String getCreateTableSql() {
		// UNIQUE ON CONFLICT REPLACE on the account column means an insert whose account value
		// already exists deletes the old row before inserting the new one, so each account string
		// is stored at most once.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "("
				+ AccountColumn._ID               + " INTEGER PRIMARY KEY,"
				+ AccountColumn.USER_ID           + " INTEGER,"
				+ AccountColumn.ACCOUNT           + " TEXT UNIQUE ON CONFLICT REPLACE,"
				+ AccountColumn.PWD               + " TEXT,"
				+ AccountColumn.TALK_SECRET_KEY   + " TEXT,"
				+ AccountColumn.SESSIONKEY        + " TEXT,"
				+ AccountColumn.SECRETKEY         + " TEXT,"
				+ AccountColumn.LOGIN_TIME        + " INTEGER,"
				+ AccountColumn.ISDEFAULT         + " INTEGER,"
				+ AccountColumn.ID_CARD_NUMBER    + " TEXT,"
				+ AccountColumn.REAL_USER_NAME    + " TEXT,"
				+ AccountColumn.HEAD_URL          + " TEXT,"
				+ AccountColumn.USER_PATTERN_PWD  + " TEXT,"
				+ AccountColumn.USER_NICK_NAME    + " TEXT"
				+ ");";
	}

	@Override
	protected final String getAuthority() {
		return "com.meltavex.finance.common";
	}
	
	/**
	 * The empty body replaces BaseModel's drop-and-recreate upgrade, so a version change leaves
	 * the existing account table and its rows untouched.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * These names are used both by getCreateTableSql and by callers that build ContentValues or
	 * projections. HEAD_URL and REAL_USER_NAME use camelCase column names, unlike the rest.
	 */
	public static final class AccountColumn implements BaseColumns
	{
		public static final String _ID               = "_id";                
		public static final String USER_ID           = "user_id";            
		public static final String ACCOUNT           = "account";            
		public static final String PWD               = "pwd";                
		public static final String TALK_SECRET_KEY   = "talk_secret_key";    
		public static final String SESSIONKEY        = "sessionkey";         
		public static final String SECRETKEY         = "secretkey";          
		public static final String LOGIN_TIME        = "login_time";         
		public static final String ISDEFAULT         = "isdefault";          
		public static final String ID_CARD_NUMBER    = "id_card_number";         
		public static final String HEAD_URL          = "headUrl";			 
		public static final String REAL_USER_NAME    = "realUserName";			
		public static final String USER_PATTERN_PWD  = "user_pattern_pwd";          
		public static final String USER_NICK_NAME    = "user_nick_name";     
	}
}
