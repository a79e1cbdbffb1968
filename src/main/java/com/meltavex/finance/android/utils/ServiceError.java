/*
 * Interprets a server JSON reply and reports whether the call succeeded. handleError reads the
 * "code" field, which may be a JSON number or a digit string, and dispatches on it. A reply with
 * no code, or with code 0, counts as success. A null reply counts as failure and toasts a resource
 * message. Code 1024 stops HTTP traffic, logs the user out, clears the activity stack and opens
 * the login screen; code 115407 toasts and closes the top activity after one second. getErrorCode
 * and getErrorMessage read the same keys without side effects.
 */
package com.meltavex.finance.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.net.http.HttpProviderWrapper;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.mobile.android.json.JsonNum;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonString;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * Description:<br>
 * 服务器返回结果的错误处理
 */
public class ServiceError {

	// 是否是session过期
	public static String sessionFailureKey = "arg_bool_session_key_failure";

	/**
	 * Key of the result code that handleError switches on.
	 */
	public static String codeKey = "code";

	/**
	 * Key of the server message shown in toasts.
	 */
	public static String messageKey = "msg";
	
	/**
	 * Optional key whose text handleError appends below the message.
	 */
	private static String exceptionKey = "exception";

	static {
		new AtomicBoolean(true);
	}

	/**
	 * 检测返回结果是否正确
	 * 
	 * @param result 服务器返回结果
	 * @param toast 是否提示错误信息
	 * @return 结果正确时返回true
	 */
	@SuppressLint("StringFormatMatches")
	public static boolean handleError(final JsonObject result,
			final boolean toast) {

		// A missing reply is a failure; the resource text is shown, subject to the toast flag.
		if (result == null) {

			AppMethods.showToast(AppInfo.getApplication().getResources()
					.getString(2131099777), false, toast);
			return false;
		}

		// 默认附带Toast
		boolean isToast = !AppInfo.isCrashHandlerEnabled() && toast;
		// result携带错误情况:错误码、错误信息
		if (!result.containsKey(codeKey)) {
			// Replies without a code field are treated as successful.
			return true;
		} else {

			// Stays -1 when the code is neither a number nor a string, so such replies reach the
			// default branch and toast the message.
			int retCode = -1;
			JsonValue retCodeValue = result.getJsonValue(codeKey);
			if (retCodeValue instanceof JsonNum) {
				retCode = (int) result.getNum(codeKey);
			} else if (retCodeValue instanceof JsonString) {
				String retString = result.getString(codeKey);

				// A digit string such as "1024" parses to 1024; any other string, such as "ok",
				// maps to 0 and so counts as success.
				if (TextUtils.isDigitsOnly(retString)) {
					retCode = Integer.parseInt(retString);
				} else {
					retCode = 0;
				}

			}

			String retMessage = result.getString(messageKey);

			// 增加异常
			if (result.containsKey(exceptionKey)) {
				// Puts the exception text, formatted through a string resource, on a new line
				// after the message.
				retMessage = String.format("%s \n%s", retMessage,
						AppInfo.getApplication().getString(
								2131100622,
								result.getString(exceptionKey)));
			}

			// Logs every reply that carries a code, before dispatching on it.
			Logger.json(result.toJsonString());

			// 处理错误码
			switch (retCode) {
			case 0:
				// 结果正确
				return true;
			// Session expired.
			case 1024:
				// session失效，退出并重新登录
				HttpProviderWrapper.getInstance().stop();
				// Runs before logout so that the per-user key is built from the user id still
				// logged in.
				SettingManager.getInstance().setUserInitialized(true);
				
				// A default account gets a short notice and loses its default flag before logout.
				if (UserInfo.getInstance().isDefaultAccount()) {
					Methods.showShortToast(AppInfo.getApplication()
									.getResources()
									.getString(2131099947));
					UserInfo.getInstance().setDefaultAccount(false);
				}

				UserInfo.getInstance().logout(AppInfo.getApplication());
				ActivityStack.getInstance().finishAll();
				TerminalActivity.startFragment(
						FinanceApplication.getCurrentApplication(),
						LoginFragment.class, null);
				break;
			case 105005:

				if (UserInfo.getInstance().isDefaultAccount()) {
					ActivityStack.getInstance().getTopActivity();
				}

				break;
			// Toasts the message and then closes whichever activity was on top when the reply
			// arrived.
			case 115407:

				AppMethods.showToast(retMessage, true, isToast);

				final Activity sessionActivity = ActivityStack.getInstance()
						.getTopActivity();

				AppInfo.getHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						// The activity may have been finished during the one-second delay, so it
						// is checked again before the exit transition and finish.
						if (sessionActivity!=null && !sessionActivity.isFinishing()){
							
							AnimationManager.applyTransition(sessionActivity, AnimationManager.ActivityAction.EXIT,
									AnimationManager.ActivityAnimationType.TRANSLATE_EXIT_TO_LEFT);
							sessionActivity.finish();
						}
						
					}
				}, 1000);
				
				break;
			// These codes fail quietly, with no toast.
			case 115102:
			case 104000:
				break;
			default:
				AppMethods.showToast(retMessage, false, isToast);
				break;
			}
		}

		// Every non-zero code ends here as a failure.
		return false;
	}

	/**
	 * Returns -1 for a null reply, a missing code, or a code that throws when read as a number.
	 */
	public static int getErrorCode(JsonObject result) {

		if (result == null || !result.containsKey(codeKey))
			return -1;

		try {
			return (int) result.getNum(codeKey);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Falls back to the fixed "未知异常" text when there is no reply, no message, or the read throws.
	 */
	public static String getErrorMessage(JsonObject result) {

		if (result == null || !result.containsKey(messageKey))
			return "未知异常";

		try {
			return result.getString(messageKey);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return "未知异常";
	}

	/**
	 * 检测返回结果是否正确，默认附带Toast通知
	 * 
	 * @param result 服务器返回结果
	 * @return 结果正确时返回true
	 */
	public static boolean handleErrorWithToast(JsonObject result) {

		// The toast is still suppressed while the crash handler is enabled.
		return handleError(result, true);
	}

}
