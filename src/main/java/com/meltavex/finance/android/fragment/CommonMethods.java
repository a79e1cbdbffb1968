/*
 * Static helpers for a cancelable loading dialog, for showing and dismissing a dialog on the UI
 * thread, and for checking whether a string is numeric, a phone number or an email address.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.regex.Pattern;

public class CommonMethods {

	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(2130903369, null); // 得到加载view
		LinearLayout layout = (LinearLayout) v
				.findViewById(2131428626); // 加载布局
		// 创建自定义样式dialog
		Dialog loadingDialog = new Dialog(context, 2131493012);
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		// 设置布局
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}

    public static boolean isNumeric(final String str) {
        // Null or empty input returns false. Otherwise every character must be an ASCII digit, so
        // "0123" passes and "12a" fails.
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean isPhoneNumber(final String phone) {
        // Needs exactly 11 digits with character code 49, the digit '1', first. For example, 11
        // digits beginning with 1 pass, and 10 digits or a leading 2 fail.
        return phone != null && phone.length() == 11 && phone.charAt(0) == 49 && isNumeric(phone);
    }

    public static boolean isEmail(final String email) {
        boolean valid;
        valid = false;
        try {
            valid = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(email).matches();
        } catch (Exception e) {
        }
        return valid;
    }


	public static void showDialog(Context context,final Dialog dialog){
		// context must be an Activity because it is cast to reach runOnUiThread; a null context
		// posts nothing, and a null dialog is skipped inside the task.
		if(context!=null){
			((Activity)context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (dialog != null) {
						dialog.show();
					}

				}
			});
		}
	}

	public static void dismissDialog(Context context,final Dialog dialog){
		// Same contract as showDialog: the Activity cast, a null context posts nothing, and a null
		// dialog is skipped.
		if(context!=null){
			((Activity)context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
					}

				}
			});
		}
	}
}
