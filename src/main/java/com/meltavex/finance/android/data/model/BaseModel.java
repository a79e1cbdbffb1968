/*
 * Base class for the table models a content provider delegates to. Each subclass supplies a table
 * name, create SQL and authority, and the methods here turn a content URI into SQLite calls on the
 * database from the given SQLiteOpenHelper. A URI with more than one path segment addresses a
 * single row, whose id is the second segment; otherwise the whole table is targeted. Insert and
 * delete notify the content resolver, and query registers the URI on its cursor so it can be told
 * of those changes.
 */
package com.meltavex.finance.android.data.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.utils.AppMethods;

public abstract class BaseModel {

	/**
	 * Set by the constructor, and used in every SQL statement and URI built in this class.
	 */
	public String tableName;
	
	public BaseModel(String tableName)
	{
		this.tableName = tableName;
	}
	
	public final String getType(Uri uri) 
	{
		if (uri.getPathSegments().size() > 1) {
			return "vnd.android.cursor.item/" + tableName;
		} else {    
			return "vnd.android.cursor.dir/" + tableName;
		}
	}
	
	/**
	 * For a row URI, the id from segment 1 is ANDed with the caller's selection, which is wrapped
	 * in parentheses so an OR inside it cannot widen the match past that row. For example, id 5
	 * with selection state=0 gives _id=5 AND (state=0). The count is whatever
	 * SQLiteDatabase.update reports, and this method sends no change notification.
	 */
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs, SQLiteOpenHelper openHelper) 
	{
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = 0;
		if (uri.getPathSegments().size() > 1) {
			String rowID = uri.getPathSegments().get(1);	
			count = db.update(tableName, values, BaseColumns._ID + "=" + rowID
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ") " : ""), selectionArgs);
		} else {  
			count = db.update(tableName, values, selection, selectionArgs);
		}
		return count;
	}

	/**
	 * Uses the same row-or-table selection as update, then notifies observers of the URI it was
	 * given, even when no row was deleted.
	 */
	public final int delete(Uri uri, String selection, String[] selectionArgs,
			SQLiteOpenHelper openHelper, Context context) 
	{
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = 0;
		if (uri.getPathSegments().size() > 1) {
			String rowID = uri.getPathSegments().get(1);
			count = db.delete(tableName, BaseColumns._ID + "=" + rowID
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
		} else {
			count = db.delete(tableName, selection, selectionArgs);
		}
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * For a row URI the _id condition goes in through appendWhere, which the builder combines with
	 * the caller's selection. An empty sort order falls back to ascending _id.
	 */
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper openHelper, Context context) 
	{		
		Cursor c = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(tableName);
		builder.setProjectionMap(null);
		if (uri.getPathSegments().size() > 1) {
			builder.appendWhere(BaseColumns._ID + "=" + uri.getPathSegments().get(1));
		}

		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = BaseColumns._ID + " ASC";
		}

		SQLiteDatabase db;
		try{
			// If the database cannot be opened, a toast with the common error text is shown and
			// null is returned, so callers must allow for a null cursor.
			db = openHelper.getReadableDatabase();
		}catch(SQLiteException e)
		{
			e.printStackTrace();
			AppMethods.showToast(context.getResources().getString(R.string.common_error_text), false, true);
			return c;
		}
		c = builder.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
		// Registering the request URI lets notifyChange on it, or on a row URI beneath it such as
		// the one insert notifies, reach observers of this cursor.
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	/**
	 * Returns the new row's URI, e.g. row id 12 is appended to the given URI as a last segment
	 * /12, and notifies on that URI. Returns null when insert reports no row id above zero or
	 * throws; the exception is only printed.
	 */
	public final Uri insert(Uri uri, ContentValues values, SQLiteOpenHelper openHelper, Context context) 
	{
		Uri rowUri = null;
		SQLiteDatabase db = openHelper.getWritableDatabase();
		try{ 
			long rowID = db.insert(tableName, null, values);
			if (rowID > 0) 
			{
				rowUri = ContentUris.withAppendedId(uri, rowID);
				context.getContentResolver().notifyChange(rowUri, null);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return rowUri;
	}

	/**
	 * The default upgrade drops and recreates the table, discarding all its rows. Subclasses that
	 * must keep their data override it.
	 */
	public void onUpgrade(SQLiteDatabase db, int preVersion, int newVersion)
	{
		String upgradePerformed = "BaseModel.onUpgrade(), oldVersion:" + preVersion + ", newVersion:" + newVersion;
		
		//默认只进行删表建表操作
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		db.execSQL(getCreateTableSql());
	}
	
	protected abstract String getAuthority();
	
	public abstract String getCreateTableSql();
	
	public final Uri getUri()
	{
		return Uri.parse("content://" + getAuthority() + "/" + tableName);
	}

	/**
	 * Every model's column class in this package implements this interface, and the row-URI
	 * selections above are built on its _ID.
	 */
	public interface BaseColumns {
		public static final String _ID = "_id";
	}
}
