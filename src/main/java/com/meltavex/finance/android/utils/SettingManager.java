/*
 * Lazily created singleton over the private "setting" SharedPreferences file, with one shared
 * Editor that every setter commits synchronously. Keys take three forms: fixed literals, string
 * resources read from the application context, and per-user keys built from the current UserInfo
 * user id. Per-user values therefore follow whoever is logged in at the moment of the call. Server
 * notifications are stored as JSON under a user-scoped key. They are saved or returned only when
 * they carry a title, a context and a non-negative notifyId.
 */
package com.meltavex.finance.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.utils.AppInfo;

public class SettingManager {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SettingManager me;
	private Context context;
	private SharedPreferences sharedPreferences;
	/**
	 * One Editor is reused by all setters; each commit writes synchronously and returns whether
	 * the write succeeded.
	 */
	private SharedPreferences.Editor editor;

	private SettingManager() {
		// Uses the application context, so the instance does not hold on to any activity.
		context = AppInfo.getApplication();
		sharedPreferences = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static SettingManager getInstance() {
		if (me == null) {
			me = new SettingManager();
		}
		return me;
	}

	/**
	 * 是否查询新版本
	 * 
	 * @param showUpdateNotice
	 */
	public final void setShowUpdateNoticeAtStart(boolean showUpdateNotice) {
		editor.putBoolean("show_update_notice_at_start", showUpdateNotice)
				.commit();
	}

	public final boolean isShowUpdateNoticeAtStart() {
		return sharedPreferences.getBoolean("show_update_notice_at_start",
				false);
	}

	/**
	 * 是否有新版本
	 * 
	 * @param hasNew
	 */
	public final void setHasVersionUpdate(boolean hasNew) {
		editor.putBoolean("has_version_update", hasNew).commit();
	}

	/**
	 * 最近版本红点
	 * 
	 * @param showRed
	 */
	public final void setVersionUpdateShowRed(String showRed) {
		// The key spelling with a capital W must match getVersionUpdateShowRed exactly; the getter
		// defaults to "0".
		editor.putString("has_version_update_shoW_red", showRed)
				.commit();
	}

	public final String getVersionUpdateShowRed() {
		return sharedPreferences.getString(
				"has_version_update_shoW_red", "0");
	}

	/**
	 * 日志捕获状态标记
	 */
	public final boolean setLogCatch(boolean flag) {
		// Returns the commit result, unlike most setters here.
		return editor.putBoolean("log_catch", flag).commit();
	}

	public final boolean isLogCatch() {
		return sharedPreferences.getBoolean("log_catch", false);
	}

	/**
	 * Constant false; reads no preference.
	 */
	public static boolean isNotEnabled() {
		return false;
	}

	/**
	 * The Long is unboxed for putLong, so passing null throws a NullPointerException.
	 */
	public final void setVersionUpdateTime(Long timeDate) {
		editor.putLong("has_version_update_time", timeDate).commit();
	}

	/**
	 * 最近版本
	 * 
	 * @param version
	 */
	public final void setVersionUpdateVersion(String version) {
		editor.putString("has_version_update_version", version)
				.commit();
	}

	public final String getVersionUpdateVersion() {
		return sharedPreferences.getString(
				"has_version_update_version", "");
	}

	/**
	 * 最近版本downloadUrl
	 * 
	 * @param downloadUrl
	 */
	public final void setVersionUpdateDownloadUrl(String downloadUrl) {
		editor.putString("has_version_update_downloadUrl",
				downloadUrl).commit();
	}

	public final String getVersionUpdateDownloadUrl() {
		return sharedPreferences.getString(
				"has_version_update_downloadUrl", "");
	}

	/**
	 * 最近版本行文
	 * 
	 * @param descript
	 */
	public final void setVersionUpdateDescript(String descript) {
		editor.putString("has_version_update_descript", descript)
				.commit();
	}

	public final String getVersionUpdateDescript() {
		return sharedPreferences.getString(
				"has_version_update_descript", "");
	}

	public final boolean hasVersionUpdate() {
		return sharedPreferences.getBoolean("has_version_update",
				false);
	}

	public final void setLastAccountName(String accountName) {
		// The key comes from a string resource; getLastAccountName must resolve the same resource
		// to read the value back.
		String lastAccountName = context.getString(2131100697);
		editor.putString(lastAccountName, accountName).commit();
	}

	/**
	 * 获取最近登陆用户名
	 */
	public final String getLastAccountName() {
		String lastAccountName = context.getString(2131100697);
		String userName = sharedPreferences.getString(lastAccountName, "");
		return userName;
	}

	public final void setLastCheckTime(long timeStamp) {
		String lastCheckUpdateTime = context
				.getString(2131100693);
		editor.putLong(lastCheckUpdateTime, timeStamp).commit();
	}

	public final long getLastCheckTime() {
		String lastCheckUpdateTime = context
				.getString(2131100693);
		// Returns 0 before any check time has been saved.
		long lastTime = sharedPreferences.getLong(lastCheckUpdateTime, 0);
		return lastTime;
	}

	public final void setLastHostName(String hostName) {
		String lastHostName = context
				.getString(2131100698);
		editor.putString(lastHostName, hostName).commit();
	}

	/**
	 * 获取最近登陆域名
	 */
	public final String getLastRunVersion() {
		// Returns "" until setLastRunVersion has stored a value.
		return sharedPreferences.getString("last_run_version", "");
	}

	public final void setLastRunVersion(String version) {
		editor.putString("last_run_version", version).commit();
	}

	public final String getLastHostName() {
		String lastHostName = context
				.getString(2131100698);
		String hostName = sharedPreferences.getString(lastHostName, "");
		return hostName;
	}

	public final void setUserProperty(boolean isProperty) {
		// The user id is joined to the suffix with no separator; for example, user 42 gives
		// "42is_property".
		editor.putBoolean(UserInfo.getInstance().getUserId()
				+ "is_property", isProperty).commit();
	}

	public final boolean isUserProperty() {
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ "is_property", false);
	}

	public final void setTradeBy(boolean tranBy) {
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + "trade_by",
				tranBy).commit();
	}

	public final boolean isTradeBy() {
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ "trade_by", false);
	}

	public final void setSelfChanged(boolean selfChange) {
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + "_self_changed",
				selfChange).commit();
	}

	public final boolean isSelfChanged() {
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ "_self_changed", false);
	}

	public final void setFirstLoginDone(boolean isFirstLogin) {
		// Always stores false, whatever the argument, so isFirstLoginPending reads true for a user
		// id until this has been called once.
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + "_is_first_login",
				false).commit();
	}

	public final boolean isFirstLoginPending() {
		// Defaults to true for a user id with no stored entry.
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ "_is_first_login", true);
	}

	public final void setExperienceFavList(String ids) {
		editor.putString("experience_fav_list", ids).commit();
	}

	public final String getExperienceFavList() {
		return sharedPreferences.getString("experience_fav_list", "");
	}

	/**
	 * 设置是否开启消息提示
	 * 
	 * @param isAllowed
	 */
	public final void setNotificationEnabled(boolean isAllowed) {
		editor.putBoolean(AppInfo.getApplication().getString(2131100690), isAllowed).commit();
	}

	/**
	 * 设置手势锁定的结束时间
	 * 
	 * @param endTime
	 */
	public final void setPatternLockEndTime(long endTime) {
		editor.putLong(AppInfo.getApplication().getString(2131100683),
				endTime).commit();
	}

	public final void setLastNoticeTime(long lastNoticeTime) {
		editor.putLong("last_notice_time",
				lastNoticeTime).commit();
	}

	/**
	 * 标记服务器通知已经展示过
	 */
	public final boolean markNotificationShown(boolean status) {

		// Reads the stored notification, sets isShown on it and saves it back. Returns false when
		// nothing valid is stored or the commit fails.
		boolean isSuccess = false;
		JsonObject object = this.getLastServerNotification();
		if (isValidNotification(object)) {
			object.put("isShown", true);

			isSuccess = this.saveServerNotification(object);
		}

		return isSuccess;
	}

	/**
	 * Rejects null, a missing title or context, and a notifyId below 0. A missing notifyId reads
	 * as -1 and fails; notifyId 0 passes.
	 */
	public static boolean isValidNotification(JsonObject notification) {

		if (notification == null || !notification.containsKey("title")
				|| !notification.containsKey("context")
				|| notification.getNum("notifyId", -1L) < 0L) {

			return false;
		}

		return true;
	}

	/**
	 * 获得手势锁定的结束时间
	 * 
	 * @return long
	 */
	public final long getPatternLockEndTime() {
		// Returns 0 when no lock end time has been saved.
		return sharedPreferences
				.getLong(context.getString(2131100683), 0);
	}

	public final long getLastNoticeTime() {
		return sharedPreferences.getLong(
				"last_notice_time", 0);
	}

	/**
	 * 是否开启消息提示
	 * 
	 * @return boolean
	 */
	public final boolean isNotificationEnabled() {

		return sharedPreferences.getBoolean(
				AppInfo.getApplication().getString(2131100690), false);
	}

	/**
	 * 设置用户数字标志
	 * 
	 * @param flag
	 */
	public final void setUserIntValue(int flag) {
		String userIntKey = context
				.getString(2131100686);
		// The key is the user id followed by the resource string.
		editor.putInt(UserInfo.getInstance().getUserId() + userIntKey,
				flag).commit();
	}

	/**
	 * 设置用户备注信息
	 * 
	 * @param note
	 */
	public final void setUserNote(String note) {

		String userNoteText = context.getString(2131100687);
		editor.putString(UserInfo.getInstance().getUserId() + userNoteText,
				note).commit();
	}

	public final void setUserInitialized(boolean isInitialized) {

		LogUtils.logMessage("CurrentUserId():"
				+ UserInfo.getInstance().getUserId());

		String userInitializedKey = context
				.getString(2131100679);
		// Always writes true, whatever the argument, under the current user id.
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + userInitializedKey, true)
				.commit();
	}

	public final boolean isUserInitialized() {

		LogUtils.logMessage("CurrentUserId():"
				+ UserInfo.getInstance().getUserId());

		String userInitializedKey = context
				.getString(2131100679);
		return sharedPreferences.getBoolean(UserInfo.getInstance()
				.getUserId() + userInitializedKey, false);
	}

	public final void setBankCardBound(boolean hasBound) {

		// Here the user id is appended at the end of the key, unlike the other per-user keys.
		editor.putBoolean(
				"is_bind_bank_card_" + UserInfo.getInstance().getUserId(),
				hasBound).commit();

	}

	public final boolean isUserFlagSet() {

		String userFlagKey = context.getString(2131100685);
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ userFlagKey, false);
	}

	/**
	 * Takes no argument and only writes true, so isUserFlagSet stays true once this has been
	 * called for a user.
	 */
	public final void setUserFlagSet() {

		String userFlagKey = context.getString(2131100685);
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + userFlagKey, true).commit();
	}

	public final boolean isUserFlag2Set() {

		String userFlagKey = context.getString(2131100689);
		return sharedPreferences.getBoolean(UserInfo.getInstance().getUserId()
				+ userFlagKey, false);
	}

	public final void setUserFlag2Set() {

		String userFlagKey = context.getString(2131100689);
		editor.putBoolean(
				UserInfo.getInstance().getUserId() + userFlagKey, true).commit();
	}

	/**
	 * 设置用户token
	 * 
	 * @param token
	 */
	public final void setUserToken(String token) {

		String userFlagKey = "token";
		// For example, user 42 stores its token under "42token".
		editor.putString(
				UserInfo.getInstance().getUserId() + userFlagKey, token).commit();
	}

	/**
	 * 设置用户token有限时间
	 * 
	 * @param limit
	 */
	public final void setUserTokenLimit(String limit) {

		String userFlagKey = "token_limit";
		editor.putString(
				UserInfo.getInstance().getUserId() + userFlagKey, limit).commit();
	}

	/**
	 * 设置用户token ip
	 * 
	 * @param limit
	 */
	public final void setUserTokenIp(String limit) {

		String userFlagKey = "token_ip";
		editor.putString(
				UserInfo.getInstance().getUserId() + userFlagKey, limit).commit();
	}

	/**
	 * 设置用户token 端口
	 * 
	 * @param port
	 */
	public final void setUserTokenPort(String port) {

		String userFlagKey = "token_port";
		editor.putString(
				UserInfo.getInstance().getUserId() + userFlagKey, port)
				.commit();
	}

	/**
	 * 获取用户token有限时间
	 */
	public final String getUserTokenLimit() {

		String userFlagKey = "token_limit";
		// Defaults to "0", as getUserTokenPort does; the ip and token getters default to "".
		return sharedPreferences.getString(UserInfo.getInstance()
				.getUserId() + userFlagKey, "0");
	}

	/**
	 * 获取用户token ip
	 */
	public final String getUserTokenIp() {

		String userFlagKey = "token_ip";
		return sharedPreferences.getString(UserInfo.getInstance()
				.getUserId() + userFlagKey, "");
	}

	/**
	 * 获取用户token 端口
	 */
	public final String getUserTokenPort() {

		String userFlagKey = "token_port";
		return sharedPreferences.getString(UserInfo.getInstance()
				.getUserId() + userFlagKey, "0");
	}

	/**
	 * 获取用户token
	 */
	public final String getUserToken() {

		String userFlagKey = "token";
		return sharedPreferences.getString(UserInfo.getInstance()
				.getUserId() + userFlagKey, "");
	}

	/**
	 * 设置用户Regist_token
	 * 
	 * @param token
	 */
	public final void setUserRegistToken(String token) {

		String userFlagKey = "_regist_token";
		editor.putString(
				UserInfo.getInstance().getUserId() + userFlagKey, token)
				.commit();
	}

	/**
	 * 获取用户Regist_token
	 */
	public final String getUserRegistToken() {

		String userFlagKey = "_regist_token";
		return sharedPreferences.getString(UserInfo.getInstance()
				.getUserId() + userFlagKey, "");
	}

	/**
	 * 获取最近有效服务器通知
	 */
	public final JsonObject getLastServerNotification() {

		// The key embeds the user id through %d; for example, user 42 reads
		// "user_42-last_server_notification".
		JsonObject object = JsonObject.parseObject(sharedPreferences
				.getString(String.format("user_%d-last_server_notification",
						UserInfo.getInstance().getUserId()), null));

		// A parsed object that fails the title, context or notifyId check is reported as null.
		if (!isValidNotification(object)) {
			return null;
		}

		return object;

	}

	/**
	 * 保存服务器通知
	 * 
	 * @param object
	 */
	public final boolean saveServerNotification(JsonObject object) {

		boolean isSuccess = false;

		if (isValidNotification(object)) {

			String data = object.toJsonString();

			// Nothing is written when serialization yields blank text; false is returned.
			if (Methods.isBlank(data)) {

				return isSuccess;
			}

			isSuccess = editor
					.putString(
							String.format("user_%d-last_server_notification",
									UserInfo.getInstance().getUserId()), data)
					.commit();
		}

		return isSuccess;
	}

}
