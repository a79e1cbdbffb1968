/*
 * OK-button listener of the password dialog: it checks the shared password and, if that passes,
 * closes the dialog and submits the transfer with that password.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.GridPasswordView;

class TransferDetailsV2Fragment$4 implements View.OnClickListener {
	final TransferDetailsV2Fragment fragment;
	private Dialog dialog;
	final GridPasswordView passwordEditText;

	TransferDetailsV2Fragment$4(TransferDetailsV2Fragment fragment,
								Dialog dialog,
								GridPasswordView passwordEditText) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.passwordEditText = passwordEditText;
	}

	@Override
	public void onClick(View v) {
		// Empty and shorter-than-six entries get the same toast and keep the dialog open. A longer
		// entry is not rejected here, so only a length below six blocks submission.
		if (TextUtils.isEmpty(this.fragment.password)) {
			Methods.showShortToast("请输入六位交易密码");
		} else if (this.fragment.password.length() < 6) {
			Methods.showShortToast("请输入六位交易密码");
		} else {
			// The dialog closes before the request is sent; the response handler later clears the
			// grid kept in passwordEditText.
			this.dialog.dismiss();
			ServiceProvider.transferPortfolio(this.fragment.password, new TransferDetailsV2Fragment$4$1(this));
		}
	}
}
