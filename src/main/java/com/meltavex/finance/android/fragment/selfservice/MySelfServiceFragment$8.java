/*
 * Confirm-button handler for the removal dialog: it keeps the product id to remove, shows the
 * progress dialog and sends the remove request, whose reply MySelfServiceFragment$8$1 handles.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.View;

import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;

class MySelfServiceFragment$8 implements View.OnClickListener {
	final MySelfServiceFragment fragment;

	MySelfServiceFragment$8( MySelfServiceFragment mySelfServiceFragment, String product ) {
		this.fragment = mySelfServiceFragment;
		this.productId = product;
	}
	final String productId;

	@Override
	public void onClick(View v) {
		final INetResponse callback = new MySelfServiceFragment$8$1(this);

		fragment.showProgress();
		ServiceProvider.removeFavoriteFund(productId, callback);
	}
}
