/*
 * Holds the signed-in user's session in one process-wide instance and keeps it in step with the
 * account row reached through AccountDao and the AccountModel content URI. saveLoginInfo fills the
 * instance from a login response and writes a new account row. It then marks the session signed in
 * and registers the device for push. loadAccount rebuilds the same fields from the stored default
 * account. The persisting setters and update methods write one or two columns to the row whose
 * user_id equals the current userId, so userId must be set before they run. logout resets the
 * session, and redirectToLoginIfNeeded reads needLogin to decide whether to open the login screen.
 */
package com.meltavex.finance.android.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.dao.AccountDao;
import com.meltavex.finance.android.data.model.AccountModel;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.news.NewsDataManager;
import com.meltavex.finance.android.push.FinanceTalkManager;
import com.meltavex.finance.android.push.PushService;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.TalkManager;

/**
 * 用户信息类
 */
public class UserInfo {
	private String account = "";
	private String password = "";
	private String talkSecretKey = "";
	private String patternPwd = "";
	private String realUserName = "";
	/**
	 * Zero means no user: every row update filters on user_id equal to this value, and loadAccount
	 * signs in only when it is non-zero.
	 */
	private long userId = 0;
	private boolean defaultAccount = false;
	private boolean realNameVerified = false;
	private String pendingToken = "";
	private String headUrl = "";
	private String idCardNumber = "";
	private String nickName = "";
	private String imToken = "";
	private String pubKeyString = "";
	private int isUser = 1;
	private String uuid = "";
	/**
	 * Read once from the app_name string resource when the class loads, so
	 * AppInfo.getApplication() must already return the application at that point; it is both the
	 * starting value and the logout value of secretKey.
	 */
	private static final String appName = AppInfo.getApplication().getString(R.string.app_name);

	private String secretKey = appName;
	private String sessionKey = "";
	private double amount ;
	private boolean reminderEnabled = false;
	/**
	 * True until a login is saved, a stored account with a non-zero userId is loaded, or
	 * setDefaultAccount runs; logout sets it back to true.
	 */
	private boolean needLogin = true;
	
	private static UserInfo instance;
	
	/**
	 * Creates the single instance on first use; synchronized so two threads calling it first at
	 * the same moment cannot each build one.
	 */
	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}
	
	
	public static String getAppName() {
		return appName;
	}

	
	/**
	 * Returns true only when the response has a positive userId and a non-empty phoneNum and the
	 * row is saved. If saving throws, the in-memory fields are still set and the session still
	 * marked signed in, but false is returned. Example: a userId of 0 skips everything, logs an
	 * error and returns false.
	 */
	public static boolean saveLoginInfo(Context context,JsonObject json) {
		boolean saved = false;
		// The id is read as a number and narrowed to int before the positive check.
		int userId = (int) json.getNum("userId");
		
		String phoneNumber = json.getString("phoneNum");
		
		if(userId > 0 && !TextUtils.isEmpty(phoneNumber)) {
			String strSecretKey = json.getString("secretKey");
	        String strSessionKey = json.getString("sessionKey");
	        String strTalkSecretKey = json.getString("android_secret_key");
	        String userName=json.getString("userName");
	        // Logs only whether the talk key is empty and masks its value.
	        LogUtils.info("strTalkSecretKey: " + (TextUtils.isEmpty(strTalkSecretKey) ? "empty" : "***"));
	        UserInfo.getInstance().userId = userId;
	        UserInfo.getInstance().secretKey = strSecretKey;
	        UserInfo.getInstance().sessionKey = strSessionKey;
	        UserInfo.getInstance().talkSecretKey = strTalkSecretKey;
	        if (!TextUtils.isEmpty(phoneNumber)) {
	        	UserInfo.getInstance().setAccount(phoneNumber);
			}
	        
	        // Besides setting the flag, setDefaultAccount clears needLogin.
	        UserInfo.getInstance().setDefaultAccount(true);
	        
	        // These column names are the ones loadAccount reads back, so userName ends up in
	        // user_nick_name and returns as nickName.
	        JsonObject jsonObject = new JsonObject();
			jsonObject.put("user_id", userId);
			jsonObject.put("account", phoneNumber);
			jsonObject.put("secretkey", strSecretKey);
			jsonObject.put("sessionkey", strSessionKey);
			jsonObject.put("talk_secret_key", strTalkSecretKey);
			jsonObject.put("user_nick_name", userName);
			
			try {
				new AccountDao().saveAccount(jsonObject,context);
				saved =true;
			}
			catch (Exception e) {
				saved = false;
				e.printStackTrace();
			}
			// Signed in at once as the next start would find the account: the start's sign-in and push registration.
			UserInfo.getInstance().signedIn();
			FinanceTalkManager.registerDevice(context);
		} else {
				LogUtils.error("登录成功保存用户信息有误");
		}		
		
		return saved;
	}
	
	/**
	 * Sets the field, then writes the realUserName column through the application's resolver. Any
	 * exception is only printed, so the in-memory value stays set even when the write fails.
	 */
	public final void setRealUserName(String realUserName) {
		this.realUserName = realUserName;
		ContentResolver cr = FinanceApplication.getCurrentApplication().getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("realUserName", this.realUserName);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks the user verified and sets both fields through their setters, each of which writes its
	 * own column. It then writes both columns again in a single update through the given context's
	 * resolver.
	 */
	public static void updateRealNameInfo(Context context,String realUserName,String idCardNumber) {
		UserInfo.getInstance().setRealNameVerified(true);
		
		UserInfo.getInstance().setRealUserName(realUserName);
		UserInfo.getInstance().setIdCardNumber(idCardNumber);
		
		ContentResolver cr = context.getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("realUserName", realUserName);
			values.put("id_card_number", idCardNumber);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as setRealUserName, for the id_card_number column.
	 */
	public final void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
		ContentResolver cr = FinanceApplication.getCurrentApplication().getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("id_card_number", this.idCardNumber);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stored in the user_pattern_pwd column, which loadAccount reads back into this field.
	 */
	public final void setPatternPwd(String patternPwd) {
		this.patternPwd = patternPwd;
		ContentResolver cr = FinanceApplication.getCurrentApplication().getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("user_pattern_pwd", patternPwd);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Memory only: this setter and the ones below it through setUuid write nothing to the account
	 * row, so the stored row keeps its old value.
	 */
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public final void setImToken(String imToken) {
		this.imToken = imToken;
	}
	
	public final void setPubKeyString(String pubKeyString) {
		this.pubKeyString = pubKeyString;
	}
	
	public final void setIsUser(int isUser) {
		this.isUser = isUser;
	}
	
	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public final void setReminderEnabled(boolean reminderEnabled) {
		this.reminderEnabled = reminderEnabled;
	}
	
	public final void setRealNameVerified(boolean realNameVerified) {
		this.realNameVerified = realNameVerified;
	}
	
	/**
	 * Any call also clears needLogin, whether true or false is passed.
	 */
	public final void setDefaultAccount(boolean defaultAccount) {
		this.defaultAccount = defaultAccount;
		needLogin = false;
	}
	
	/**
	 * Also records the name as the last account in SettingManager; this touches memory and
	 * settings only, not the account row.
	 */
	public final void setAccount(String account) {
		this.account = account;
		SettingManager.getInstance().setLastAccountName(account);
	}
	
	/**
	 * Sets the field and the settings entry through setAccount, then writes the account column of
	 * the row for the current userId.
	 */
	public final void updateAccount(Context context,String account) {
		this.account = account;
		setAccount(account);
		ContentResolver cr = context.getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("account", account);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
	
	public final void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}
	
	/**
	 * Only the row update persists the URL; loadAccount reads it back from headUrl.
	 */
	public final void updateHeadUrl(Context context,String url) {
		this.headUrl = url;
		ContentResolver cr = context.getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("headUrl", headUrl);
			cr.update(AccountModel.getInstance().getUri(),
					values,
					"user_id=" + UserInfo.getInstance().getUserId(),
					null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false and leaves every field as it was when no default account is stored. Otherwise
	 * it copies the stored columns into the fields and returns true. This includes a userId of 0,
	 * in which case needLogin is left unchanged.
	 */
	public final boolean loadAccount(Context context) {
		JsonObject jsonObject = new JsonObject();
		jsonObject= new AccountDao().getDefaultAccount(context);
		boolean loaded = false;
		if (jsonObject != null) {
			userId = jsonObject.getNum("user_id");
			account = jsonObject.getString("account");
			password = jsonObject.getString("pwd");
			talkSecretKey = jsonObject.getString("talk_secret_key");				
			sessionKey = jsonObject.getString("sessionkey");
			secretKey = jsonObject.getString("secretkey");
			// The stored flag is numeric and only 1 counts as default; for example 0 or 2 gives
			// false.
			defaultAccount = 1 == jsonObject.getNum("isdefault");					
			jsonObject.getNum("login_time");			
			idCardNumber = jsonObject.getString("id_card_number");
			realUserName = jsonObject.getString("realUserName");
			headUrl = jsonObject.getString("headUrl");
			patternPwd = jsonObject.getString("user_pattern_pwd");
			nickName = jsonObject.getString("user_nick_name");
			// Verification is inferred from both the ID number and the real name being present.
			// Here it is only ever set to true, and logout resets it.
			if (!TextUtils.isEmpty(idCardNumber) && !TextUtils.isEmpty(realUserName)) {
				UserInfo.getInstance().setRealNameVerified(true);
			}
			// A zero id leaves needLogin, notifications and the push service untouched.
			if (userId != 0) {
				signedIn();
			}
			loaded = true;
		}
		return loaded;
	}

	/**
	 * Clears needLogin, turns notifications on in settings, and starts PushService through the
	 * current application unless the service's running flag is set.
	 */
	private void signedIn() {
		needLogin = false;
		SettingManager.getInstance().setNotificationEnabled(true);
		
		if (!PushService.running) {
            Intent intent = new Intent( FinanceApplication.getCurrentApplication(), PushService.class);
            FinanceApplication.getCurrentApplication().startService(intent);
        }
	}
	
	public final boolean isDefaultAccount() {
		return this.defaultAccount;
	}
	
	public final String getAccount() {
		return this.account;
	}
	
	public final boolean isReminderEnabled() {
		return this.reminderEnabled;
	}
	
	public final boolean isRealNameVerified() {
		return this.realNameVerified;
	}
	
	public final long getUserId() {
		return this.userId;
	}
	
	public final String getRealUserName() {
		return this.realUserName;
	}
	
	public final String getIdCardNumber() {
		return this.idCardNumber;
	}
	
	public final String getPendingToken() {
		return this.pendingToken;
	}
	
	public final String getTalkSecretKey() {
		return this.talkSecretKey;
	}
	
	public final String getPatternPwd() {
		return this.patternPwd;
	}
	
	public final boolean isNeedLogin() {
		return needLogin;
	}
	
	public final String getPassword() {
		return this.password;
	}
	
	public final String getSessionKey() {
		return sessionKey;
	}
	
	public final String getSecretKey() {
		return secretKey;
	}
	
	public final String getNickName() {
		return nickName;
	}
	
	public final double getAmount() {
		return amount;
	}
	
	/**
	 * Cancels notifications and clears the stored default account and two settings. It then resets
	 * the session fields, with secretKey going back to appName instead of empty, and finally
	 * releases the talk SDK.
	 */
	public final void logout(Context context) {
		new NotificationHelper(context).cancelAll();
		AccountDao dao = new AccountDao();		
		dao.clearDefaultAccount(context);
		SettingManager.getInstance().setNotificationEnabled(false);
		SettingManager.getInstance().setLastHostName("");
		
		NewsDataManager.getInstance().clearSelected();
		
		account = "";
		password = "";
		talkSecretKey = "";
		patternPwd = "";
		realUserName = "";
		userId = 0;
		defaultAccount = false;
		realNameVerified = false;
		pendingToken = "";
		idCardNumber = "";
		sessionKey = "";
		secretKey = appName;
		amount = 0;
		nickName = "";
		secretKey = appName;
		needLogin = true;
		
		try {
			// Linkage and initializer errors are caught along with exceptions, so a talk library
			// that fails to load cannot stop logout from returning.
			TalkManager.INSTANCE.release();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		} catch (NullPointerException e) {			
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when needLogin is clear. Otherwise it opens the login screen from the top
	 * activity when there is one, and returns true either way.
	 */
	public final boolean redirectToLoginIfNeeded() {
		if (needLogin) {
			Activity topActivity = ActivityStack.getInstance().getTopActivity();
			if (topActivity != null) {
				LoginFragment.startFromExperience(topActivity);
			}
			return true;
		} else {
			return false;
		}
	}
}
