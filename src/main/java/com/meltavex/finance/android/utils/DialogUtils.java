/*
 * Shows two modal prompts. One is a six-digit transaction-password dialog that reports the entered
 * password or a cancel through a callback interface. The other is a yes/no confirmation dialog
 * that passes button clicks to listeners the caller supplies. The password dialog is shown as soon
 * as it is built and its own buttons dismiss it. The confirmation dialog cannot be closed by back
 * press or an outside touch.
 */
package com.meltavex.finance.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppInfo;

public class DialogUtils {
	
	/**
	 * The confirm button stays enabled throughout and only its colour changes: grey until exactly
	 * six characters are entered, green at six. Confirm accepts six or more characters and shows a
	 * toast otherwise.
	 */
	public static void showPasswordInputDialog(Activity activity, final PasswordInputDialogCallback callback) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    View view = LayoutInflater.from(activity).inflate(R.layout.pwd_input_dialog_layout, null);
	    builder.setView(view);
	    final AlertDialog dialog = builder.show();
	    final GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.gpv_password);
	    final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
	    final Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
	    confirmButton.setEnabled(true);
	    confirmButton.setTextColor(FinanceApplication.getCurrentApplication().getResources().getColor(R.color.standard_text_grey_light));
	    passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			
			@Override
			public void onInputFinish(String psw) {
				confirmButton.setEnabled(true);
			}
			
			@Override
			public void onTextChanged(String psw) {
				// 输满六位时确认按钮变为高亮色
				if(!TextUtils.isEmpty(psw) && psw.length() == 6) {
					confirmButton.setTextColor(FinanceApplication.getCurrentApplication().getResources().getColor(R.color.finance_primary_green));
				} else {
					confirmButton.setTextColor(FinanceApplication.getCurrentApplication().getResources().getColor(R.color.standard_text_grey_light));
				}
			}
		});
	    cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismissal comes before onCancel, and a null callback just closes the dialog.
				if(callback != null) {
		    		callback.onCancel();
		    	}
			}
		});
	    confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String psw = passwordView.getPassword();
				if(TextUtils.isEmpty(psw)) {
					Methods.showShortToast("请输入六位交易密码");
				} else if(psw.length() < 6) {
					Methods.showShortToast("请输入六位交易密码");
				} else {
			    	// Here the callback runs before dismissal, the reverse of the cancel order,
			    	// and a null callback still closes the dialog.
			    	if(callback != null) {
			    		callback.onPasswordInput(psw);
			    	}
		    		dialog.dismiss();
				}
			}
		});
	    // 250 ms after showing, a click is performed on the password view so its own click
	    // handling runs once the dialog is on screen.
	    passwordView.postDelayed(new Runnable() {
			@Override
			public void run() {
				 passwordView.performClick();
			}
		}, 250);
	}
	
	public static void showConfirmDialog(Context context, String msg, String title, View.OnClickListener okListener, View.OnClickListener cancleListener) {
		// Nothing is shown if context is null or Methods.isBlank rejects msg. Colours and strings
		// come from AppInfo's context, not the context passed in.
		if (context == null || Methods.isBlank(msg)) {
			return;
		}
		RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(context);
		RenrenConceptDialog confirmDialog = builder.create();
		confirmDialog.setTwoButtonMode(true);
		confirmDialog.setMessageStyle(msg, 18, AppInfo.getContext().getResources().getColor(R.color.centent_text));
		if (!Methods.isBlank(title)) {
			confirmDialog.setTitle(title);
		}
		// Yes sits on the right and calls okListener, and No sits on the left and calls
		// cancleListener.
		confirmDialog.setRightButton(AppInfo.getContext().getString(R.string.app_yes), okListener);
		confirmDialog.setLeftButton(AppInfo.getContext().getString(R.string.app_no), cancleListener);
		confirmDialog.setContentBackgroundColor(AppInfo.getContext().getResources().getColor(R.color.bg_white));
		confirmDialog.setButtonTextColor(R.drawable.pop_red_bg1, AppInfo.getContext().getResources().getColor(R.color.white));
		confirmDialog.applyDefaultTheme();
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}
	
	/**
	 * onPasswordInput receives a password of at least six characters, and onCancel fires after the
	 * dialog has been dismissed.
	 */
	public interface PasswordInputDialogCallback {
		void onPasswordInput(String psw);
		void onCancel();
	}
}
