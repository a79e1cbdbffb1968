/*
 * Shows the customer-service number from a string resource under a titled action bar, and a tap on
 * the number opens the dialer with that same number filled in.
 */
package com.meltavex.finance.android.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.view.TopActionBar;

/**
 * 联系客服
 */
public class SettingContactCustomerService extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	private TextView phoneText;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_setting_contact_customer_service;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.contact_customer_service_title));
		phoneText = (TextView) contentView.findViewById(R.id.text_tel_num);
		phoneText.setText(R.string.customer_service_phone_number);
		phoneText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the dialer and waits for the user to place the call, so no
		// call permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + getString(R.string.customer_service_phone_number))));
	}
}
