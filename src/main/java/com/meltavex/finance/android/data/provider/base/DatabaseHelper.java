/*
 * Creates and changes the SQLite schema for a set of model objects, each supplying its own CREATE
 * TABLE statement and table name. A new file runs every model's create statement. A downgrade
 * drops every model's table and recreates it, discarding stored rows. An upgrade is delegated to
 * models collected from the schema change records. The stored name lets the owning provider detect
 * a name change and replace the helper.
 */
package com.meltavex.finance.android.data.provider.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.finance.android.data.model.BaseModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * SQLite辅助类，负责创建和更新Schema
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Statements run in this set's iteration order, which a HashSet does not fix, so create
	 * statements must not depend on one another's order.
	 */
	private Set models;
	private String databaseName;
	/**
	 * May be null, in which case onUpgrade does nothing.
	 */
	private ModifiedDBRecord[] modifiedRecords;

	public DatabaseHelper(Context context, String databaseName, int version, Set models, ModifiedDBRecord[] modifiedRecords) {
		// A null cursor factory selects SQLite's default cursors; SQLiteOpenHelper opens the file
		// only when a readable or writable database is first requested.
		super(context, databaseName, null, version);
		this.databaseName = databaseName;
		this.models = models;
		this.modifiedRecords = modifiedRecords;
	}

	/**
	 * A failing statement throws out of onCreate or onDowngrade, so opening the database fails.
	 */
	private void createTables(final SQLiteDatabase db) {
		Iterator itr = models.iterator();
		while (itr.hasNext()) {
			BaseModel model = (BaseModel) itr.next();
			db.execSQL(model.getCreateTableSql());
		}
	}

	/*
	 * 保存原始数据库文件名，当改变名字后，清除原SQLiteOpenHelper
	 */
	public final String getDbName() {
		return databaseName;
	}

	public void onCreate(final SQLiteDatabase db) {
		createTables(db);
	}

	public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		Iterator itr = models.iterator();
		while (itr.hasNext()) {
			BaseModel model = (BaseModel) itr.next();
			// IF EXISTS lets the drop succeed for tables the older file never had.
			db.execSQL("DROP TABLE IF EXISTS " + model.tableName);
		}

		createTables(db);
	}

	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		if (modifiedRecords != null) {
			// 收集需要升级的Model
			Set upgradeModels = new HashSet();
			int length = modifiedRecords.length;
			for (int i = 0; i < length; i++) {
				if (oldVersion < 0 && newVersion >= 0) {
					upgradeModels.addAll(null);
				}
			}

			// Each collected model upgrades its own table, given both version numbers.
			Iterator itr = upgradeModels.iterator();
			while (itr.hasNext()) {
				BaseModel model = (BaseModel) itr.next();
				model.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}
}
