/*
 * Provider for the per-user database that holds the news and fund tables. The static initializer
 * maps each table's path under the user authority to codes 1 and 2, and maps the same codes to
 * their models. BaseProvider receives these through the getters.
 */
package com.meltavex.finance.android.data.provider;

import android.content.UriMatcher;

import com.meltavex.finance.android.data.model.FundModel;
import com.meltavex.finance.android.data.model.NewsDBModel;
import com.meltavex.finance.android.data.provider.base.BaseProvider;
import com.meltavex.finance.android.data.provider.base.ModifiedDBRecord;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class UserProvider extends BaseProvider
{
	private static ModifiedDBRecord[] modifiedRecords = 
		new ModifiedDBRecord[] {};
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static Map modelMap = new HashMap();
	static
	{
		uriMatcher.addURI("com.meltavex.finance.user", NewsDBModel.getInstance().tableName, 1);
		uriMatcher.addURI("com.meltavex.finance.user", FundModel.getInstance().tableName, 2);
		
		modelMap.put(1, NewsDBModel.getInstance());
		modelMap.put(2, FundModel.getInstance());
	}
	
	@Override
	protected final String getDatabaseName() {
		// The file name is taken from the current user id at call time, so id 1024 gives
		// user_1024. An id of zero or below throws only in debuggable builds; otherwise it yields
		// a name such as user_0.
		long currentUserId = UserInfo.getInstance().getUserId();
		if(currentUserId <= 0 && AppInfo.isDebuggable()) {
			throw new RuntimeException("当前用户id无效, 现在不应该访问用户数据库");
		}
		return "user_" + currentUserId;
	}

	@Override
	protected final UriMatcher getUriMatcher() {
		return uriMatcher;
	}
	
	@Override
	protected final Map getModelMap() {
		return modelMap;
	}
	
	@Override
	protected final ModifiedDBRecord[] getModifiedRecords() {
		return modifiedRecords;
	}
}
