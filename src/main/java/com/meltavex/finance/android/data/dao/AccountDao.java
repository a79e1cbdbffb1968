/*
 * Saves and reads login accounts through a ContentResolver at AccountModel's URI, using the
 * isdefault column to mark the current account. saveAccount clears isdefault on the current
 * default rows, then updates the row matching the account name or inserts a new one, with
 * isdefault set to 1. getDefaultAccount reads an isdefault = 1 row back into a JsonObject.
 * Passwords are stored with each character XORed with PWD_XOR_KEY and restored the same way on
 * read, because XOR with the same key twice returns the original character. The public methods
 * return false or null on a null Context and when a resolver call throws.
 */
package com.meltavex.finance.android.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.finance.android.data.model.AccountModel;
import com.meltavex.mobile.android.json.JsonObject;

public class AccountDao {

	/**
	 * 密码异或密钥
	 */
	private static char PWD_XOR_KEY = 'c';

	public AccountDao() {

	}

	/**
	 * 将用户账户信息保存到数据库
	 * 
	 * @param account
	 * @return true 保存成功 false 保存失败
	 */
	public final boolean saveAccount(JsonObject account, Context context) {
		if (context == null) {
			return false;
		}
		// account must not be null: these reads sit before the try, so a null account raises a
		// NullPointerException to the caller instead of returning false.
		long userId = account.getNum("user_id");
		String userAccount = account.getString("account");
		String pwd = account.getString("pwd");
		String secretKey = account.getString("secretkey");
		String sessionKey = account.getString("sessionkey");
		String talkSecretKey = account.getString("talk_secret_key");

		Cursor cursor = null;
		try {
			String where = "account=?";
			String[] whereArgs = {String.valueOf(userAccount)};
			cursor = context.getContentResolver().query(
					AccountModel.getInstance().getUri(),
					new String[] {
						"_id"
					}, where, whereArgs,
					null);

			ContentValues values = new ContentValues();
			// Clears the flag on every current default row first, so the row written below is the
			// one marked default. If the later write throws, the method returns false with the
			// flag already cleared.
			values.put("isdefault", "0");

			context.getContentResolver().update(
					AccountModel.getInstance().getUri(), values,
					"isdefault=1", null);

			// An existing row for this account has its ids, keys, encoded password and isdefault
			// overwritten; otherwise a new row is inserted with the same values. Other columns
			// such as login_time are not set here.
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues updateValues = new ContentValues();
				updateValues.put("user_id", userId);
				updateValues.put("account", userAccount);
				updateValues.put("pwd", encode(pwd));
				updateValues.put("sessionkey", sessionKey);
				updateValues.put("secretkey", secretKey);
				updateValues.put("isdefault", "1");
				updateValues.put("talk_secret_key", talkSecretKey);
				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), updateValues,
						where, whereArgs);
			} else {
				ContentValues insertValues = new ContentValues();
				insertValues.put("user_id", userId);
				insertValues.put("account", userAccount);
				insertValues.put("pwd", encode(pwd));
				insertValues.put("sessionkey", sessionKey);
				insertValues.put("secretkey", secretKey);
				insertValues.put("isdefault", "1");
				insertValues.put("talk_secret_key", talkSecretKey);
				context.getContentResolver().insert(
						AccountModel.getInstance().getUri(), insertValues);
			}

			// true means the calls completed without an exception; the update count and the
			// inserted Uri play no part in it.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Unmarks the default account so getDefaultAccount then returns null. It returns true even
	 * when no row was default, and false only on a null Context or an exception.
	 */
	public static boolean clearDefaultAccount(Context context){
		if (context == null) {
			return false;
		}

		Cursor cursor = null;
		try {
			String where = "isdefault = 1";
			cursor = context.getContentResolver().query(
					AccountModel.getInstance().getUri(),
					new String[] {
						"_id"
					}, where, null,
					null);

			if (cursor != null && cursor.moveToFirst()) {

				ContentValues values = new ContentValues();
				values.put("isdefault", "0");

				context.getContentResolver().update(
						AccountModel.getInstance().getUri(), values,
						"isdefault=1", null);				
			}
		}catch(Exception ex){
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return true; 
	}

	/**
	 * Reads the first isdefault = 1 row into a JsonObject keyed by column name, with the password
	 * decoded. It returns null on a null Context, when there is no default row, or when a column
	 * is missing, because getColumnIndexOrThrow throws and the catch returns null.
	 */
	public final JsonObject getDefaultAccount(Context context) {
		if (context == null) {
			return null;
		}
		JsonObject account = new JsonObject();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					AccountModel.getInstance().getUri(), null,
					"isdefault = 1", null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int idIndex = cursor
						.getColumnIndexOrThrow("user_id");
				int accountIndex = cursor
						.getColumnIndexOrThrow("account");
				int pwdIndex = cursor.getColumnIndexOrThrow("pwd");
				int talkSecretKeyIndex = cursor
						.getColumnIndexOrThrow("talk_secret_key");
				int sesssionKeyIndex = cursor
						.getColumnIndexOrThrow("sessionkey");
				int secretKeyIndex = cursor
						.getColumnIndexOrThrow("secretkey");
				int logintime = cursor
						.getColumnIndexOrThrow("login_time");
				int idCardNumber = cursor
						.getColumnIndexOrThrow("id_card_number");
				int realUserName = cursor
						.getColumnIndexOrThrow("realUserName");
				int headUrl = cursor
						.getColumnIndexOrThrow("headUrl");
				int userPatternPwd = cursor
						.getColumnIndexOrThrow("user_pattern_pwd");
				int userNickName = cursor
						.getColumnIndexOrThrow("user_nick_name");

				account.put("user_id", cursor.getLong(idIndex));
				account.put("account", cursor.getString(accountIndex));
				// 密码以异或方式保存，读取时还原
				String encryptedPwd = cursor.getString(pwdIndex);
				String pwd;
				// Reverses encode: a stored character s ^ k comes back as s. Example: '1' (0x31) ^
				// 'c' (0x63) = 0x52 'R', and 'R' ^ 'c' gives '1'. A null column stays null.
				if (encryptedPwd == null) {
					pwd = null;
				} else {
					char[] chars = encryptedPwd.toCharArray();
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < chars.length; i++) {
						builder.append((char) (chars[i] ^ PWD_XOR_KEY));
					}
					pwd = builder.toString();
				}
				account.put("pwd", pwd);
				account.put("talk_secret_key",
						cursor.getString(talkSecretKeyIndex));
				account.put("sessionkey", cursor.getString(sesssionKeyIndex));
				account.put("secretkey", cursor.getString(secretKeyIndex));
				account.put("login_time", cursor.getLong(logintime));
				account.put("id_card_number", cursor.getString(idCardNumber));
				account.put("realUserName", cursor.getString(realUserName));
				account.put("headUrl", cursor.getString(headUrl));
				account.put("user_pattern_pwd",
						cursor.getString(userPatternPwd));
				account.put("user_nick_name", cursor.getString(userNickName));
				account.put("isdefault", 1L);

			}

			// user_id is put only when a row was found, so its presence tells a filled object from
			// the empty one created above.
			return account.containsKey("user_id") ? account : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * XORs each character with PWD_XOR_KEY. The output has the same length as the input, and a
	 * null password is returned as null.
	 */
	private static String encode(String pwd) {
		if (pwd == null)
			return pwd;
		char[] chars = pwd.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			builder.append((char) (chars[i] ^ PWD_XOR_KEY));
		}
		return builder.toString();
	}
}
