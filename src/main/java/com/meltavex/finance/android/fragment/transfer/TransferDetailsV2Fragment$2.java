/*
 * Keeps the fragment's shared password field in step with the password grid and recolors the
 * dialog's OK button as digits are typed.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.text.TextUtils;
import android.widget.Button;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.GridPasswordView;

class TransferDetailsV2Fragment$2 implements GridPasswordView.OnPasswordChangedListener {
	private TransferDetailsV2Fragment fragment;
	private Button dialogOKBtn;

	TransferDetailsV2Fragment$2(TransferDetailsV2Fragment fragment, Button dialogOKBtn) {
		this.fragment = fragment;
		this.dialogOKBtn = dialogOKBtn;
	}

	@Override
	public final void onTextChanged(String psw) {
		this.fragment.password = psw;
		// The button is grey unless exactly six characters are entered: an empty string or "12345"
		// gives the grey color, and "123456" gives the normal button color.
		if ((TextUtils.isEmpty(this.fragment.password)) || (this.fragment.password.length() != 6))
			this.dialogOKBtn.setTextColor(this.fragment.activity.getResources().getColor(R.color.common_c8c8c8));
		else
			this.dialogOKBtn.setTextColor(this.fragment.activity.getResources().getColor(R.color.common_right_button_title));
	}

	@Override
	public final void onInputFinish(String psw) {
		// Stores the completed entry and enables OK; showPasswordDialog has already enabled the
		// button, so it stays enabled.
		this.fragment.password = psw;
		this.dialogOKBtn.setEnabled(true);
	}
}
