/*
 * Provider for the common database file, which holds the account table. The static initializer
 * maps the account table path under the common authority to match code 1, and maps that same code
 * to the account model. The overridden getters then hand the matcher, the model map, the database
 * name and an empty modified-record array to BaseProvider.
 */
package com.meltavex.finance.android.data.provider;

import android.content.UriMatcher;

import com.meltavex.finance.android.data.model.AccountModel;
import com.meltavex.finance.android.data.provider.base.BaseProvider;
import com.meltavex.finance.android.data.provider.base.ModifiedDBRecord;

import java.util.HashMap;
import java.util.Map;

public class CommonProvider extends BaseProvider
{
	private static ModifiedDBRecord[] modifiedRecords = 
		new ModifiedDBRecord[] {};
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static Map modelMap = new HashMap();
	static
	{
		uriMatcher.addURI("com.meltavex.finance.common", AccountModel.getInstance().tableName, 1);
		
		modelMap.put(1, AccountModel.getInstance());
	}
	
	@Override
	protected final String getDatabaseName() {
		return "common.db";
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
