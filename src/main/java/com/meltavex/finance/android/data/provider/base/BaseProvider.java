/*
 * Routes each content-provider call to a model object, chosen by matching the request URI against
 * the subclass's UriMatcher and looking the match code up in the subclass's model map. Query,
 * insert, update and delete pass the chosen model a lazily built DatabaseHelper. That helper is
 * built from the set of all models in the map and is rebuilt whenever the subclass reports a
 * different database name. URIs with no mapped model return 0 or null and never reach the
 * database.
 */
package com.meltavex.finance.android.data.provider.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.finance.android.data.model.BaseModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Provider基类
 */
public abstract class BaseProvider extends ContentProvider {

	/**
	 * Cached helper shared by all operations; it is read and replaced only inside the synchronized
	 * getDatabaseHelper.
	 */
	private DatabaseHelper databaseHelper = null;

	/**
	 * UriMatcher.match returns an int code that is autoboxed to Integer for the map lookup; a code
	 * with no entry yields null, which every caller treats as an unknown URI.
	 */
	private BaseModel getModel(final Uri uri) {
		final int match = getUriMatcher().match(uri);
		return (BaseModel) getModelMap().get(match);
	}
	/**
	 * 子类实现，从Provider里获取UriMatcher，用于UriMatcher.match
	 */
	abstract protected UriMatcher getUriMatcher();
	/**
	 * 子类实现，获取数据库名称
	 */
	abstract protected String getDatabaseName();

	/**
	 * 子类实现，获得URI匹配码到Model的映射
	 */
	abstract protected Map getModelMap();

	/**
	 * 子类可重写该函数，返回schema修改记录
	 */
	protected ModifiedDBRecord[] getModifiedRecords() {
		// Null means there are no schema change records, so the helper's onUpgrade does nothing.
		return null;
	}

	/**
	 * Synchronized so that two threads cannot both see a null or stale field and build separate
	 * helpers.
	 */
	private synchronized DatabaseHelper getDatabaseHelper() {
		String dbName = getDatabaseName();
		//如果更换了数据库，则删除旧的DatabaseHelper
		if (null != databaseHelper && !dbName.equals(databaseHelper.getDbName())) {
			databaseHelper.close();
			databaseHelper = null;
		}

		if (null == databaseHelper) {
			// The map may hold the same model object under several match codes, for example list
			// and item URIs; the HashSet collapses them so each table is created once.
			Set models = new HashSet();
			Collection modelValues = getModelMap().values();
			models.addAll(modelValues);
			// Version is fixed at 1; the models and change records are kept by the helper until
			// SQLiteOpenHelper opens the file.
			databaseHelper = new DatabaseHelper(getContext(), dbName, 1, models, getModifiedRecords());
		}
		return databaseHelper;
	}

	/**
	 * 删除记录
	 */
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		BaseModel model = getModel(uri);
		if (null != model) {
			// The helper is built only once a URI resolves to a model, so unmatched requests never
			// open the database.
			return model.delete(uri, selection, selectionArgs, getDatabaseHelper(), getContext());
		}
		// An unmatched URI reports zero rows deleted.
		return 0;
	}
	/**
	 * 获得记录的MIME类型
	 */
	public String getType(final Uri uri) {
		BaseModel model = getModel(uri);
		if (null != model) {
			return model.getType(uri);
		}
		return null;
	}
	/**
	 * 插入新记录
	 */
	public Uri insert(final Uri uri, final ContentValues values) {
		BaseModel model = getModel(uri);
		if (null != model) {
			return model.insert(uri, values, getDatabaseHelper(), getContext());
		}
		return null;
	}

	public boolean onCreate() {
		Set models = new HashSet();
		Collection modelValues = getModelMap().values();
		models.addAll(modelValues);

		// Returns true to report a successful start; the database is opened on the first data
		// request, not here.
		return true;
	}
	/**
	 * 查询数据
	 */
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		BaseModel model = getModel(uri);
		if (null != model) {
			return model.query(uri, projection, selection, selectionArgs, sortOrder, getDatabaseHelper(), getContext());
		}
		// An unmatched URI gives a null cursor.
		return null;
	}
	/**
	 * 更新记录
	 */
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		BaseModel model = getModel(uri);
		if (null != model) {
			// Unlike the other operations, update does not pass the context to the model.
			return model.update(uri, values, selection, selectionArgs, getDatabaseHelper());
		}
		return 0;
	}
}
